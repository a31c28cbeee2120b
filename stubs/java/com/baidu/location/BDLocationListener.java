// Stand-in for com.baidu.location.BDLocationListener (Baidu's location SDK): receives a located position.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}

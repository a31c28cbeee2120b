// Stand-in for com.baidu.location.BDLocation (Baidu's location SDK): a position and its address text.
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final String addrStr;

	public BDLocation(double latitude, double longitude, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
	}

	public String getAddrStr() {
		return addrStr;
	}

	@Override
	public String toString() {
		return latitude + "," + longitude + " " + addrStr;
	}
}

// Stand-in for com.baidu.location.LocationClientOption (Baidu's location SDK). The device's last known location
// is used as it is, so the options have no effect.
package com.baidu.location;

public class LocationClientOption {

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}
}

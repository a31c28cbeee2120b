/*
 * Wraps the Baidu location client behind a shared instance. getLocation builds a client with GPS
 * on, bd09ll coordinates and a 30-second scan span, starts it and asks for a fix. Each non-null
 * fix is stored in lastLocation and passed to the caller's LocationInterface. onPause and
 * onDestroy stop the client, and onResume restarts it if it is not running.
 */
package com.jalvivo.artistgallery.util;

import android.app.Activity;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/** 百度地图定位 */
public class LocationUtils {

	LocationClient mLocClient;
	public MyLocationListenner myListener = null;
	private static LocationUtils intance ;
	static BDLocation lastLocation = null;
	
	/**
	 * Creates the shared instance on the first call; later calls return it.
	 */
	public static LocationUtils init(){
		if(intance==null){
			synchronized (LocationUtils.class) {
				intance = new LocationUtils();
			}
		}
		return intance;
	}
	
	
	
	/** 开启定位 */
	public void getLocation(Activity activity,LocationInterface li) {
		// Each call builds a new client and listener and overwrites the fields without stopping an
		// earlier client, so call onDestroy before requesting again.
		myListener = new MyLocationListenner(li);
		mLocClient = new LocationClient(activity);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// 30000 ms: while started, the client reports a new fix about every 30 seconds.
		option.setScanSpan(30000);
		mLocClient.setLocOption(option);

		mLocClient.start();

		mLocClient.requestLocation();
	}

	/** 停止定位 */
	public void onDestroy() {
		if (mLocClient != null) {
			mLocClient.stop();
		}
	}
   
	/** 暂停定位服务 */
	public void onPause() {
		if (mLocClient != null) {
			mLocClient.stop();
		}
		// Unlike onDestroy, pausing also clears the cached lastLocation.
		lastLocation = null;
	}

	/** 重新启动定位服务 */
	public void onResume() {
		if (mLocClient != null) {
			if (!mLocClient.isStarted()) {
				mLocClient.start();
			}
		}
	}
	public interface LocationInterface{
		void onGetLocation(BDLocation bdlocation);
	}
	public class MyLocationListenner implements BDLocationListener {
		private LocationInterface LocationInterface;
		public MyLocationListenner(LocationInterface LocationInterface){
			this.LocationInterface = LocationInterface;
		}
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null){
				Log.e("tag", "On location change received:" + location);
				Log.e("tag", "addr:" + location.getAddrStr());
				lastLocation = location;
				LocationInterface.onGetLocation(lastLocation);
			}

		}

	}


}

// Stand-in for com.baidu.location.LocationClient (Baidu's location SDK): start() and requestLocation() answer
// the registered listeners, on the main thread, with the device's last known location (Android's
// LocationManager, the newest fix of its providers), its address from Geocoder when one is found.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public int requestLocation() {
		if (!started)
			return 1;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				BDLocation location = locate();
				if (started && location != null)
					for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
						l.onReceiveLocation(location);
			}
		});
		return 0;
	}

	private BDLocation locate() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		try {
			for (String provider : lm.getProviders(false)) {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime()))
					best = l;
			}
		} catch (SecurityException e) {
			return null;
		}
		if (best == null)
			return null;
		String addr = null;
		try {
			List<Address> list = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
			if (list != null && !list.isEmpty())
				addr = list.get(0).getAddressLine(0);
		} catch (Exception e) {
		}
		// Latitude and longitude are Android's, as the providers give them, unlike Baidu's SDK,
		// which gives them in the coordinate type set on LocationClientOption.
		return new BDLocation(best.getLatitude(), best.getLongitude(), addr);
	}
}

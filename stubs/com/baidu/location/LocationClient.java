/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a device's location service that
 * can't be had here: takes the device's last known location from Android's own LocationManager
 * (GPS where the option allows it, else network) and hands it to each listener on the main
 * thread; with no location known, no listener is called.
 */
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
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = option.openGps ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
		int type = BDLocation.TypeGpsLocation;
		if (fix == null) {
			fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			type = BDLocation.TypeNetWorkLocation;
		}
		if (fix == null) {
			return;
		}
		Location last = fix;
		int locType = type;
		Handler handler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			Address address = null;
			try {
				List<Address> found = new Geocoder(context).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
				address = found == null || found.isEmpty() ? null : found.get(0);
			} catch (Exception e) {
				// 无地址服务时只给坐标
			}
			BDLocation location = new BDLocation(last, address, locType);
			handler.post(() -> {
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			});
		}).start();
	}
}

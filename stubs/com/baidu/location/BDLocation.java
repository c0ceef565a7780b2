/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a device's location service that
 * can't be had here: a fix from Android's LocationManager, with the city and address that
 * Android's Geocoder gives for it, where it has them.
 */
package com.baidu.location;

import android.location.Address;
import android.location.Location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private final Location location;
	private final Address address;
	private final int locType;

	BDLocation(Location location, Address address, int locType) {
		this.location = location;
		this.address = address;
		this.locType = locType;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	public int getLocType() {
		return locType;
	}

	public String getCity() {
		return address == null ? null : address.getLocality();
	}

	public String getAddrStr() {
		return address == null ? null : address.getAddressLine(0);
	}
}

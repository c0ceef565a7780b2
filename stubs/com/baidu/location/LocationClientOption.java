/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a device's location service that
 * can't be had here: only whether GPS may be used counts for the stand-in over Android's own
 * LocationManager; the rest of the options have no meaning there.
 */
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
	}

	public void setAddrType(String addrType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setPriority(int priority) {
	}

	public void setPoiNumber(int poiNumber) {
	}

	public void disableCache(boolean disable) {
	}
}

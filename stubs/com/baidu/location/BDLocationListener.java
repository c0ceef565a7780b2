/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a device's location service that
 * can't be had here: the listener that LocationClient hands each location to.
 */
package com.baidu.location;

public interface BDLocationListener {
	public void onReceiveLocation(BDLocation location);

	public void onReceivePoi(BDLocation poiLocation);
}

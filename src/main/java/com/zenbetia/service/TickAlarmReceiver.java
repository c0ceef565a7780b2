/*
 * Receives the repeating alarm set by MessageService and, only when a network is available, starts
 * MessageService with CMD=TICK so it takes its wake lock.
 */
package com.zenbetia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.zenbetia.sys.sys;

public class TickAlarmReceiver extends BroadcastReceiver {
	PowerManager.WakeLock wakeLock;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (sys.hasNetwork(context)) {
			Intent startSrv = new Intent(context, MessageService.class);
			startSrv.putExtra("CMD", "TICK");
			context.startService(startSrv);
		}
	}
}

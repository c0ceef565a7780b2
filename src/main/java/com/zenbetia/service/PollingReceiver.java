/*
 * On each TIME_TICK broadcast, sent once a minute, scans the running services and starts
 * MessageService if none has its class name.
 */
package com.zenbetia.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PollingReceiver extends BroadcastReceiver{
	public static final String ACTION = "com.zenbetia.service.PollingReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("android.intent.action.TIME_TICK")){
			boolean isServiceRunning = false;
			ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			
			// Integer.MAX_VALUE asks for every running service; the loop never clears the flag, so
			// one match is enough.
			for(ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)){
				if("com.zenbetia.service.MessageService".equals(service.service.getClassName())){
					isServiceRunning = true;
				}
			}
			if(isServiceRunning==false){
				Intent i = new Intent(context, MessageService.class);
				context.startService(i);
			}

		}
	}

}

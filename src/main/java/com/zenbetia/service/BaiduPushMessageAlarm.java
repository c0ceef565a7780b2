/*
 * Fires on each repeating alarm scheduled by BaiduPushMessageReceiver.setTickAlarm and restarts
 * push in mode 1, the PushManager.init path.
 */
package com.zenbetia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BaiduPushMessageAlarm extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("BaiduPushMessageAlarm", "---onReceive");
		
        BaiduPushMessageReceiver.start(context, 1);
	}

}

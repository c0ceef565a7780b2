/*
 * Stand-in for the Baidu push SDK (com.baidu.android.pushservice), a push service that can't be
 * had here: startWork answers the bind to this app's push receiver with a userId and channelId
 * made once for this install; there is no push server to reconnect to.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.UUID;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
		SharedPreferences prefs = context.getSharedPreferences("pushservice", Context.MODE_PRIVATE);
		if (!prefs.contains("userId")) {
			prefs.edit().putString("userId", UUID.randomUUID().toString().replace("-", ""))
					.putString("channelId", String.valueOf(UUID.randomUUID().getMostSignificantBits() >>> 1)).commit();
		}
		Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra("errorCode", 0);
		intent.putExtra("appid", Integer.toHexString(apiKey.hashCode()));
		intent.putExtra("userId", prefs.getString("userId", null));
		intent.putExtra("channelId", prefs.getString("channelId", null));
		intent.putExtra("requestId", UUID.randomUUID().toString());
		context.sendBroadcast(intent);
	}

	public static void init(Context context, String apiKey) {
		// 重连推送服务：替身没有推送服务器，也不回bind
	}
}

/*
 * Builds status-bar notifications that open MainActivity at a given Url, and asks the portal for a
 * pushed message to show. init must run first: it stores the Context and NotificationManager that
 * NotifySend and SendMessage both use, and SendMessage ends in NotifySend when the portal returns
 * anything.
 */
package com.zenbetia.Utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbetia.android.MainActivity;
import com.zenbetia.android.R;
import com.zenbetia.sharedprefences.SharedPrefencesHelper;
import com.zenbetia.sys.ManagService;
import com.zenbetia.sys.map;

/**
 * 消息通知
 */
public class NotificationUtil {
	private Context context;
	private NotificationManager mManager;
	/** Each notification gets its own id and its own PendingIntent, so each opens its own Url. */
	private static int messageNotificationID = 1000;

	public void init(Context cone) {
		context = cone;
		mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void NotifySend(String Title, String Text, String Url) {
		Notification mNotification = new Notification();
		mNotification.icon = R.drawable.icon;
		mNotification.tickerText = Title;
		mNotification.defaults |= Notification.DEFAULT_SOUND;
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		mNotification.when = System.currentTimeMillis();

		// 点击时转向MainActivity
		Intent messageIntent = new Intent(context, MainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("UpUrl", Url);
		messageIntent.putExtra("bundle", bundle);
		messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The counter is static, so ids keep rising across instances (1000, 1001, ...). The same
		// number is the PendingIntent request code because extras don't tell PendingIntents apart,
		// and with flags 0 a matching one would keep the first Url.
		int id = messageNotificationID++;
		PendingIntent messagePendingIntent = PendingIntent.getActivity(context, id, messageIntent, 0);
		mNotification.setLatestEventInfo(context, Title, Text, messagePendingIntent);
		mManager.notify(id, mNotification);
	}

	/**
	 * 获取推送消息，有消息时发出通知
	 */
	public boolean SendMessage() {
		String UserMAC = SharedPrefencesHelper.Get(context, "UserMAC");
		String UserKay = SharedPrefencesHelper.Get(context, "UserKay");
		// GetMessagePush returns its map directly, so this method waits for the answer on the
		// caller's thread.
		map<String, String> info = ManagService.GetMessagePush(UserMAC, UserKay);
		// An empty map means no message is waiting; nothing is shown and false is returned.
		if (info.size() == 0) {
			return false;
		}
		NotifySend(info.G("Title"), info.G("Text"), info.G("Url"));
		return true;
	}
}

/*
 * Polls the server once per start for a push message: each start launches a PollingThread that
 * fetches a message with the stored UserMAC and UserKay and, if one came back, posts a
 * notification opening MainActivity with the message Url. The notification template is built once
 * in onCreate and reused for every post.
 */
package com.zenbetia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.zenbetia.android.MainActivity;
import com.zenbetia.android.R;
import com.zenbetia.sharedprefences.SharedPrefencesHelper;
import com.zenbetia.sys.ManagService;
import com.zenbetia.sys.map;

/**
 * 推送消息轮询服务
 */
public class PollingService extends Service {
	public static final String ACTION = "com.zenbetia.service.PollingService";
	private NotificationManager mManager;
	private Notification mNotification;
	private map<String, String> m_ServiceInfo = new map<String, String>();
	/**
	 * Starts at 1000 and serves as both notification id and PendingIntent request code, and grows
	 * by one per post; distinct request codes keep each notification's url extra from being
	 * overwritten, and distinct ids keep notifications from replacing each other.
	 */
	private int messageNotificationID = 1000;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		initNotifiManager();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Every start launches a new thread, with no check for one already polling.
		new PollingThread().start();
	}

	private void initNotifiManager() {
		mManager = (NotificationManager) this.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		mNotification = new Notification();
		mNotification.icon = R.drawable.icon;
		mNotification.tickerText = "新消息";
		mNotification.defaults |= Notification.DEFAULT_SOUND;
		// Plain assignment, so AUTO_CANCEL is the only flag: tapping the notification dismisses
		// it.
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
	}

	public boolean getServerMessage() {
		// 获取推送消息
		String UserMAC = SharedPrefencesHelper.Get(this, "UserMAC");
		String UserKay = SharedPrefencesHelper.Get(this, "UserKay");
		m_ServiceInfo = ManagService.GetMessagePush(UserMAC, UserKay);

		// An empty map means no message, and PollingThread then skips SendMessage.
		if (m_ServiceInfo.size() == 0) {
			return false;
		}
		return true;
	}

	public void SendMessage() {
		String Title = m_ServiceInfo.G("Title");
		String Text = m_ServiceInfo.G("Text");
		String Url = m_ServiceInfo.G("Url");

		mNotification.when = System.currentTimeMillis();

		// 点击时转向MainActivity
		Intent messageIntent = new Intent(this, MainActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString("url", Url);

		messageIntent.putExtra("bundle", bundle);
		PendingIntent messagePendingIntent = PendingIntent.getActivity(this, messageNotificationID, messageIntent, 0);
		mNotification.setLatestEventInfo(this, Title, Text, messagePendingIntent);
		mManager.notify(messageNotificationID, mNotification);
		messageNotificationID++;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	class PollingThread extends Thread {
		@Override
		public void run() {
			if (getServerMessage())
				SendMessage();
		}
	}
}

/*
 * Long-running service whose own thread calls NotificationUtil.SendMessage every 30 seconds.
 * onCreate schedules a five-minute repeating alarm to TickAlarmReceiver, which starts the service
 * again with CMD=TICK; each tick takes a partial wake lock for up to a minute. START_STICKY lets
 * the system recreate the service after it is killed, and onDestroy ends the loop and releases the
 * lock.
 */
package com.zenbetia.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;

import com.zenbetia.Utils.NotificationUtil;
import com.zenbetia.android.MainActivity;
import com.zenbetia.android.R;
import com.zenbetia.sys.Config;

/**
 * 定时任务服务
 */
public class MessageService extends Service {
	public static final String ACTION = "com.zenbetia.service.MessageService";

	protected PendingIntent tickPendIntent;
	protected TickAlarmReceiver tickAlarmReceiver = new TickAlarmReceiver();
	PowerManager.WakeLock wakeLock;
	private MessageThread messageThread = null;
	NotificationUtil notification = new NotificationUtil();

	@Override
	public void onCreate() {
		super.onCreate();
		// 启动时设置定时器
		setTickAlarm();
		// 获取电源唤醒锁
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A partial lock keeps the CPU running while the screen is off. Each TICK holds it for a
		// minute, one round of the message thread; onDestroy releases it.
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "OnlineService");
		// Must come before resetClient, because the new thread calls SendMessage on this helper
		// straight away.
		notification.init(this);
		resetClient();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
	    // 解析传递过来的数据（粘性重启时intent可能为null）
		String cmd = intent != null ? intent.getStringExtra("CMD") : null;
		// A missing CMD becomes empty so the equals check below cannot throw.
		if (cmd == null)
			cmd = "";

		// 心跳包检测采用设置定时器的方式
		if (cmd.equals("TICK")) {
			// The isHeld check skips a second acquire while an earlier hold is still active;
			// acquire with a timeout releases the lock on its own after 60 seconds.
			if (wakeLock != null && wakeLock.isHeld() == false) {
				wakeLock.acquire(60000L);
			}
		}
		// 设置服务为start_sticky模式，被销毁后自动重启
		return START_STICKY;
	}

	/**
	 * 启动前台运行
	 */
	protected void InitNullNotify() {
		Intent messageIntent = new Intent(this, MainActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString("url", Config.HomeUrl);

		messageIntent.putExtra("bundle", bundle);
		Notification messageNotification = new Notification(R.drawable.icon, "易城生活正在运行", System.currentTimeMillis());
		PendingIntent messagePendingIntent = PendingIntent.getActivity(this, 0, messageIntent, 0);
		messageNotification.setLatestEventInfo(this, "易城生活", "正在运行", messagePendingIntent);

		// Id 1 ties the notification to the service; cancelNullNotify removes it through
		// stopForeground(true).
		startForeground(1, messageNotification);
	}

	/**
	 * 取消前台运行运行
	 */
	protected void cancelNullNotify() {
		stopForeground(true);
	}

	protected void resetClient() {
		// Each call replaces the reference, and onDestroy stops only the thread held here.
		messageThread = new MessageThread();
		messageThread.isRunning = true;
		messageThread.start();
	}

	public class MessageThread extends Thread {
		/**
		 * Volatile so the false written by onDestroy on the main thread is seen by the loop.
		 */
		public volatile boolean isRunning = true;

		@Override
		public void run() {
			while (isRunning) {
				try {
					notification.SendMessage();
					// An interrupt is only logged and the loop goes on; only isRunning set to
					// false ends it.
					Thread.sleep(30000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// 不做处理
				}
			}
		}
	}

	protected void tryReleaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	@Override
	public IBinder onBind(Intent i) {
		return null;
	}

	/**
	 * 设置TickAlarm，定时唤醒服务
	 */
	protected void setTickAlarm() {
		// 闹钟每间隔5分钟启动设置的接收器
		AlarmManager alarmMgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(this, TickAlarmReceiver.class);
		int requestCode = 0;
		// Rebuilt on every onCreate; FLAG_UPDATE_CURRENT plus setRepeating replace the previous
		// alarm rather than adding another.
		tickPendIntent = PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		long triggerAtTime = System.currentTimeMillis();
		int interval = 300000;

		alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime, interval, tickPendIntent);
	}

	protected void cancelTickAlarm() {
		AlarmManager alarmMgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
		// Uses the PendingIntent stored by setTickAlarm, so it depends on setTickAlarm having run
		// in this instance.
		alarmMgr.cancel(this.tickPendIntent);
	}

	protected void notifyRunning() {
		NotificationManager notificationManagr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification nfc = new Notification();
		Intent intent = new Intent(this, MainActivity.class);
		PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
		nfc.contentIntent = pi;
		nfc.setLatestEventInfo(this, "易城生活", "正在运行", pi);
		nfc.flags |= Notification.FLAG_ONGOING_EVENT;
		nfc.flags |= Notification.FLAG_NO_CLEAR;
		nfc.icon = R.drawable.icon;
		nfc.when = System.currentTimeMillis();
		nfc.tickerText = "易城生活正在运行";
		// Id 0 matches the cancel call in cancelNotifyRunning.
		notificationManagr.notify(0, nfc);
	}

	protected void cancelNotifyRunning() {
		NotificationManager notificationManagr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManagr.cancel(0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// messageThread is created in onCreate, so it is set by the time onDestroy runs.
		messageThread.isRunning = false;
		tryReleaseWakeLock();
	}
}

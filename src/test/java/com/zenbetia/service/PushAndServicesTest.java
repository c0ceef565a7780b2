/*
 * Checks the push and background paths: binding to push and the five-minute restart alarm, push
 * messages and clicks turned into notifications or MainActivity starts, the TIME_TICK route to
 * MessageService with its wake lock, and PollingService notifying queued messages. portal.queue
 * lines up an answer for a call and user key, written as "Title=...|Text=...|Url=...".
 */
package com.zenbetia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.zenbetia.AppTest;
import com.zenbetia.android.HomeActivity;
import com.zenbetia.android.MainActivity;
import com.zenbetia.sharedprefences.SharedPrefencesHelper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemClock;

public class PushAndServicesTest extends AppTest {

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	private static String target(ShadowAlarmManager.ScheduledAlarm alarm) {
		return shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
	}

	@Test
	public void pushBindSendsTheTokenAndAnAlarmRestartsPushEveryFiveMinutes() throws Exception {
		// The receiver's static pending intent is reset so this test starts without one left by an
		// earlier test.
		BaiduPushMessageReceiver.tickPendIntent = null;
		Robolectric.buildActivity(MainActivity.class, withUrl(MainActivity.class, "url", "http://m.portal.example/")).setup();
		// The bind is awaited until the portal's record for this install's UserKay holds a
		// ChannelId; a UserId comes with it.
		await(() -> portal.users.containsKey(userKay()) && portal.users.get(userKay()).containsKey("ChannelId"));
		assertNotNull(portal.users.get(userKay()).get("UserId"));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertEquals(BaiduPushMessageAlarm.class.getName(), target(alarm));
		// 300000 ms is the five minutes between restarts.
		assertEquals(300000, alarm.interval);
	}

	@Test
	public void pushMessageBecomesANotificationThatOpensItsUrl() {
		Intent push = new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName());
		app.sendBroadcast(push.putExtra("message", "{\"Title\":\"活动\",\"Mess\":\"周末优惠\",\"Url\":\"http://m.portal.example/a.aspx\"}"));
		app.sendBroadcast(new Intent(push).putExtra("message", "{\"Title\":\"活动\",\"Mess\":\"no url\"}"));
		app.sendBroadcast(new Intent(push).putExtra("message", "not json"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Only the first broadcast yields a notification: a message without Url and text that
		// isn't JSON are both dropped. Its Mess field becomes the content text.
		assertEquals(1, notifications().size());
		Notification n = notifications().get(0);
		assertEquals("周末优惠", shadowOf(n).getContentText().toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("http://m.portal.example/a.aspx", open.getBundleExtra("bundle").getString("UpUrl"));
	}

	@Test
	public void pushNotificationClickOpensMainActivityAtItsUrl() {
		app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_CLICK).setPackage(app.getPackageName())
				.putExtra("customContent", "{\"Url\":\"http://m.portal.example/b.aspx\"}"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// A click carries the Url in customContent and opens MainActivity with it as UpUrl.
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("http://m.portal.example/b.aspx", open.getBundleExtra("bundle").getString("UpUrl"));
	}

	@Test
	public void timeTickStartsMessageServiceWhichNotifiesAndTicksHoldTheWakeLock() throws Exception {
		SharedPrefencesHelper.Set(app, "UserKay", "Aservice");
		portal.queue("GetMessagePush", "Aservice", "Title=订单|Text=已发货|Url=http://m.portal.example/o.aspx");
		// HomeActivity registers the TIME_TICK receiver, which is why the broadcast that follows
		// starts MessageService.
		Robolectric.setupActivity(HomeActivity.class);
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(MessageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// The service is created by hand because Robolectric only records the start; creating it
		// begins its message round, which shows the queued message.
		ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create();
		await(() -> notifications().size() == 1);
		assertEquals("已发货", shadowOf(notifications().get(0)).getContentText().toString());

		ShadowAlarmManager.ScheduledAlarm tick = alarms().getNextScheduledAlarm();
		assertEquals(TickAlarmReceiver.class.getName(), target(tick));
		// Firing the tick alarm's intent by hand starts the service again, and that start command
		// takes the wake lock.
		new TickAlarmReceiver().onReceive(app, shadowOf(tick.operation).getSavedIntent());
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		// held for a round of the message thread, not for the service's life
		ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
		assertFalse(lock.isHeld());
		service.startCommand(0, 2);
		assertTrue(lock.isHeld());
		service.destroy();
		assertTrue(!lock.isHeld());
	}

	@Test
	public void pollingServiceNotifiesEachMessageUnderItsOwnId() throws Exception {
		SharedPrefencesHelper.Set(app, "UserKay", "Apolling");
		portal.queue("GetMessagePush", "Apolling", "Title=一|Text=first|Url=http://m.portal.example/1");
		portal.queue("GetMessagePush", "Apolling", "Title=二|Text=second|Url=http://m.portal.example/2");
		// Each start command gives one polling round, and each round takes the next queued
		// message.
		ServiceController<PollingService> service = Robolectric.buildService(PollingService.class).create();
		service.startCommand(0, 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		await(() -> shadowOf(manager).getNotification(1000) != null);
		// the service reuses one Notification, which a device copies on notify and Robolectric keeps
		assertEquals("first", shadowOf(shadowOf(manager).getNotification(1000)).getContentText().toString());
		service.startCommand(0, 2);
		await(() -> shadowOf(manager).getNotification(1001) != null);
		assertEquals("second", shadowOf(shadowOf(manager).getNotification(1001)).getContentText().toString());
		Intent open = shadowOf(shadowOf(manager).getNotification(1001).contentIntent).getSavedIntent();
		// The notification ids are 1000 and 1001, one per message, and the second opens
		// MainActivity at its own Url under "url".
		assertEquals("http://m.portal.example/2", open.getBundleExtra("bundle").getString("url"));
	}
}

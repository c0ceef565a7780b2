/*
 * Connects the app to Baidu push. init starts push work and schedules a five-minute repeating
 * alarm whose receiver restarts push. onBind sends the returned user and channel ids, with the
 * stored device credentials, to the server. onMessage turns a JSON payload carrying Title, Mess
 * and Url into a local notification, and onNotificationClicked opens MainActivity with the Url in
 * a bundle. The alarm PendingIntent is held in a static field, so repeated init calls in one
 * process schedule it only once.
 */
package com.zenbetia.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.zenbetia.Utils.NotificationUtil;
import com.zenbetia.android.MainActivity;
import com.zenbetia.sharedprefences.SharedPrefencesHelper;
import com.zenbetia.sys.ManagService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度云推送消息处理receiver：onBind处理startWork返回值并上报推送token；
 * onMessage接收透传消息并发出通知；onNotificationClicked在通知被点击时打开对应页面。
 */
public class BaiduPushMessageReceiver extends FrontiaPushMessageReceiver {

	/**
	 * onMessage calls init on this helper with the current context before every NotifySend.
	 */
	NotificationUtil notification = new NotificationUtil();
	/** TAG to Log */
	public static final String          TAG = BaiduPushMessageReceiver.class.getSimpleName();
	
	/**
	 * Static so it outlives individual receiver instances; null means no alarm has been scheduled
	 * in this process yet.
	 */
	protected static PendingIntent tickPendIntent = null;

	/**
	 * 初始化百度云推送服务
	 */
	public static void init(Context context) {
		start(context, 0);
		setTickAlarm(context);
	}

	/**
	 * 设置tick Alarm
	 */
	protected static void setTickAlarm(Context context) {
		if (BaiduPushMessageReceiver.tickPendIntent == null) {

			// 闹钟每间隔5分钟启动设置的接收器
			AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(context, com.zenbetia.service.BaiduPushMessageAlarm.class);
			int requestCode = 0;
			// FLAG_UPDATE_CURRENT returns the matching existing PendingIntent, and setRepeating
			// cancels any alarm already set for it, so an alarm left by an earlier process is
			// replaced, not duplicated.
			BaiduPushMessageReceiver.tickPendIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			long triggerAtTime = System.currentTimeMillis();
			// 300000 ms is five minutes; a trigger time of now makes the first tick fire at once.
			int interval = 300000;

			alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime, interval, BaiduPushMessageReceiver.tickPendIntent);
		}
	}

	/**
	 * 初始化百度云推送服务
	 * @param context 上下文
	 * @param mode
	 *            <ul>
	 *            <li>0 - 服务正常启动</li>
	 *            <li>1 - 服务重启</li>
	 *            </ul>
	 */
	public static void start(Context context, int mode) {

		// Mode 0 logs in with the API key via startWork; any other value, such as the 1 sent by
		// the alarm receiver, takes the PushManager.init path.
		if (mode == 0) {
			// 以apikey的方式登录（登录类型0）
			PushManager.startWork(context, 0, "YOUR_BAIDU_API_KEY");
		} else {
			PushManager.init(context, "YOUR_BAIDU_API_KEY");
		}
	}

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		// Only a successful bind uploads the token; on failure nothing is reported or retried.
		if (errorCode == 0) {
			String UserMAC = SharedPrefencesHelper.Get(context, "UserMAC");
			String UserKay = SharedPrefencesHelper.Get(context, "UserKay");
			ManagService.SetMessageToken(UserMAC, UserKay, userId, channelId);
		}
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {

	}

	@Override
	public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {

	}

	@Override
	public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {

	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {

	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {

		if (!TextUtils.isEmpty(message)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(message);
				// All three keys must be present and non-null, or the message is dropped; Mess
				// becomes the notification text, and invalid JSON is only logged.
				if (!customJson.isNull("Mess") && !customJson.isNull("Url") && !customJson.isNull("Title")) {
					String Title = customJson.getString("Title");
					String Text = customJson.getString("Mess");
					String Url = customJson.getString("Url");
					notification.init(context);
					notification.NotifySend(Title, Text, Url);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {

		JSONObject customJson = null;

		if (!TextUtils.isEmpty(customContentString)) {
			try {
				customJson = new JSONObject(customContentString);

				// Only custom content carrying Url opens a page; the URL goes in under the key
				// "UpUrl", unlike the "url" key used by MessageService and PollingService.
				if (!customJson.isNull("Url")) {
					String Url = customJson.getString("Url");

					Intent messageIntent = new Intent(context, MainActivity.class);

					Bundle bundle = new Bundle();
					bundle.putString("UpUrl", Url);

					messageIntent.putExtra("bundle", bundle);
					// NEW_TASK is needed because the activity is started from a receiver's
					// context, not from an activity.
					messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					context.getApplicationContext().startActivity(messageIntent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}

/*
 * Static helpers for splitting a string on a separator, reading the app's version name, and
 * checking network and foreground state.
 */
package com.zenbetia.sys;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

//系统工具类
public class sys {

	public static vstring separ(String str) {
		return separ(str, ',');
	}

	public static vstring separ(String str, char c) {
		vstring but = new vstring();
		int start = 0;
		// Each separator closes one piece and the rest after the last one is always added, so
		// "a,,b" gives "a", "", "b", "a," gives "a", "" and "" gives one empty piece.
		for (int n = str.indexOf(c); n >= 0; n = str.indexOf(c, start)) {
			but.push_back(str.substring(start, n));
			start = n + 1;
		}
		but.push_back(str.substring(start));
		return but;
	}

	public static String getApplicationVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean hasNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isBackground(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
			if (process.processName.equals(context.getPackageName())) {
				return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		// When no running process has this package's name, the app counts as in the background.
		return true;
	}
}

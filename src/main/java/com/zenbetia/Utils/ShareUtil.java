/*
 * Fetches share content for an id and type on a background thread, since ManagService.GetShareInfo
 * returns its map directly, then opens the system share chooser on the UI thread.
 */
package com.zenbetia.Utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.zenbetia.android.R;
import com.zenbetia.sys.ManagService;
import com.zenbetia.sys.map;

/**
 * 内容分享
 */
public class ShareUtil {
	private Activity activity;

	public ShareUtil(Activity act) {
		activity = act;
	}

	public void ShowShare(final String ShareID, final String ShareType) {
		new Thread() {
			@Override
			public void run() {
				final map<String, String> info = ManagService.GetShareInfo(ShareID, ShareType);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (info.size() == 0) {
							Utils.showToast(activity, R.drawable.bookorder_fail, "分享内容获取失败", Toast.LENGTH_SHORT);
							return;
						}
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_SUBJECT, info.G("Title"));
						intent.putExtra(Intent.EXTRA_TEXT, info.G("Text") + " " + info.G("Url"));
						activity.startActivity(Intent.createChooser(intent, info.G("Title")));
					}
				});
			}
		}.start();
	}
}

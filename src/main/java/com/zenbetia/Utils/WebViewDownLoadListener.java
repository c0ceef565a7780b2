/*
 * Answers a WebView download by opening its URL with whatever app handles ACTION_VIEW; user agent,
 * disposition, type and length are ignored, so nothing is downloaded inside the app.
 */
package com.zenbetia.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页下载交给系统打开
 */
public class WebViewDownLoadListener implements DownloadListener {
	private Activity activity;

	public WebViewDownLoadListener(Activity act) {
		activity = act;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(intent);
	}
}

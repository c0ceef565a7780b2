/*
 * Stand-in for afinal's FinalHttp (net.tsz.afinal), a library that no registry serves:
 * a form POST or a download over HttpURLConnection (so the JVM's proxy setting applies) on a
 * background thread, with the callbacks on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FinalHttp {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void post(String url, AjaxParams params, AjaxCallBack<String> callBack) {
		try {
			transfer(url, params.getParamString(), null, callBack);
		} catch (IOException e) {
			callBack.onFailure(e, e.getMessage());
		}
	}

	public void download(String url, String target, AjaxCallBack<File> callBack) {
		transfer(url, null, new File(target), callBack);
	}

	@SuppressWarnings("unchecked")
	private <T> void transfer(final String url, final String form, final File target, final AjaxCallBack<T> callBack) {
		handler.post(callBack::onStart);
		new Thread(() -> {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				if (form != null) {
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					try (OutputStream out = conn.getOutputStream()) {
						out.write(form.getBytes("UTF-8"));
					}
				}
				if (conn.getResponseCode() != 200) {
					throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
				}
				long count = conn.getContentLengthLong();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				long current = 0;
				try (InputStream in = conn.getInputStream();
						OutputStream out = target == null ? body : new FileOutputStream(target)) {
					byte[] buffer = new byte[8192];
					for (int len; (len = in.read(buffer)) != -1;) {
						out.write(buffer, 0, len);
						current += len;
						if (target != null) {
							long done = current;
							handler.post(() -> callBack.onLoading(count, done));
						}
					}
				}
				Object result = target == null ? body.toString("UTF-8") : target;
				handler.post(() -> callBack.onSuccess((T) result));
			} catch (IOException e) {
				handler.post(() -> callBack.onFailure(e, e.getMessage()));
			}
		}).start();
	}
}

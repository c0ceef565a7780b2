/*
 * Base for the Robolectric tests. Before each test it takes the application and starts a fresh
 * PortalServer. Its helpers build launch intents, open MainActivity, and read the WebView's last
 * URL, the stored user key and the latest toast.
 */
package com.zenbetia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenbetia.android.MainActivity;
import com.zenbetia.android.R;
import com.zenbetia.sharedprefences.SharedPrefencesHelper;
import com.zenbetia.sys.Config;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/** What the tests share: the app, the portal stand-in (through the proxy setting) and waiting on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Application app;
	protected PortalServer portal;

	@Before
	public void startPortal() throws Exception {
		app = RuntimeEnvironment.getApplication();
		portal = PortalServer.start();
	}

	/** Runs the main looper until the condition holds, 15 s at most. */
	protected static void await(Callable<Boolean> condition) throws Exception {
		// The condition is checked first; each round then sleeps 100 ms so worker threads can move
		// on and idles the main looper so their posted UI work runs, for at most 150 rounds.
		// Timing out just returns, so the caller's next assertion reports the failure.
		for (int i = 0; i < 150 && !condition.call(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected static Intent withUrl(Class<?> activity, String key, String url) {
		Bundle bundle = new Bundle();
		bundle.putString(key, url);
		// Same shape as the app's own intents: the URL under key ("url" or "UpUrl") inside a
		// Bundle stored as the "bundle" extra.
		return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("bundle", bundle);
	}

	/** MainActivity as the launcher starts it. */
	protected MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class, withUrl(MainActivity.class, "url", Config.HomeUrl)).setup().get();
	}

	protected static WebView webView(MainActivity main) {
		return (WebView) main.findViewById(R.id.webView);
	}

	protected static String loaded(MainActivity main) {
		return shadowOf(webView(main)).getLastLoadedUrl();
	}

	protected String userKay() {
		return SharedPrefencesHelper.Get(app, "UserKay");
	}

	protected static String toast() {
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
	}
}

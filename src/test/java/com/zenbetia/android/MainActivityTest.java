/*
 * Drives MainActivity through its WebView callbacks: the launch URL with user parameters, the
 * update dialog and download, URLs that carry commands, download and error handling, Back, new
 * intents, the menu and an empty URL. Callbacks are called directly on the shadow's clients, and
 * await covers work that ends on other threads.
 */
package com.zenbetia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.Menu;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zenbetia.AppTest;
import com.zenbetia.sharedprefences.SharedPrefencesHelper;
import com.zenbetia.sys.Config;
import com.zenbetia.sys.VersionUp;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

public class MainActivityTest extends AppTest {

	@Test
	public void launcherOpensThePortalWithTheUserParameters() {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(Config.HomeUrl, next.getBundleExtra("bundle").getString("url"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// A fresh install has no login or location, so UserMAC and UserLocate read "null" and only
		// the generated key, "A" plus 32 hex digits, has a value; the parameters follow the home
		// URL's "?".
		assertTrue(loaded(main), loaded(main).matches("http://m\\.portal\\.example/\\?&UserMAC=null&UserKay=A[0-9a-f]{32}&UserLocate=null"));
		// the key is made once
		assertEquals(loaded(main), loaded(main()));
	}

	@Test
	public void newerVersionIsOfferedAndDownloadedForInstall() throws Exception {
		main();
		// The version check answers on another thread, so the dialog is waited for.
		await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals("稍后再说", ((TextView) dialog.findViewById(R.id.bt_cancel)).getText().toString());
		dialog.findViewById(R.id.bt_confirm).performClick();
		// Confirming downloads on another thread, so the wait is for the install intent; its data
		// must name 2.0.apk under VersionUp.DIRECTORY, and the saved file must hold 65536 bytes.
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(VersionUp.DIRECTORY, "2.0.apk");
		assertEquals(apk.getCanonicalPath(), new File(install.getData().getPath()).getCanonicalPath());
		assertEquals(65536, apk.length());
	}

	@Test
	public void pageCommandsAreHandledAndOtherUrlsLoaded() throws Exception {
		MainActivity main = main();
		WebViewClient client = shadowOf(main.webview).getWebViewClient();
		// A UserMAC parameter is stored at once, and the portal later gets it, with a push
		// ChannelId, in the record kept under this install's UserKay.
		client.shouldOverrideUrlLoading(main.webview, "http://m.portal.example/login.aspx?UserMAC=m42");
		assertEquals("m42", SharedPrefencesHelper.Get(app, "UserMAC"));
		await(() -> "m42".equals(portal.users.get(userKay()).get("UserMAC")));
		assertNotNull(portal.users.get(userKay()).get("ChannelId"));

		client.shouldOverrideUrlLoading(main.webview, "http://m.portal.example/shop.aspx?MobileTel=02788886666");
		// the number is shown in the dialer for the user to call, not dialled
		Intent call = shadowOf(app).getNextStartedActivity();
		// ACTION_DIAL only fills in the number, so no call permission is needed.
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:02788886666", call.getDataString());

		client.onPageStarted(main.webview, "http://m.portal.example/my.aspx?AutoLogin=1", null);
		// AutoLogin on page start reloads the page with the user parameters and a trailing
		// AutoMark=1, as the exact URL below shows.
		await(() -> loaded(main).endsWith("&AutoMark=1"));
		assertEquals("http://m.portal.example/my.aspx?AutoLogin=1&UserMAC=m42&UserKay=" + userKay() + "&UserLocate=null&AutoMark=1", loaded(main));

		client.shouldOverrideUrlLoading(main.webview, "http://m.portal.example/news.aspx?id=3");
		// A URL with no command is loaded unchanged, without user parameters.
		assertEquals("http://m.portal.example/news.aspx?id=3", loaded(main));
	}

	@Test
	public void pageDownloadIsViewed() {
		MainActivity main = main();
		shadowOf(main.webview).getDownloadListener().onDownloadStart("http://m.portal.example/a.pdf", "", "", "application/pdf", 10);
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://m.portal.example/a.pdf", view.getDataString());
	}

	@Test
	public void pageErrorsOpenErrorActivityWhichReopensTheUrl() {
		MainActivity main = main();
		shadowOf(main.webview).getWebViewClient().shouldOverrideUrlLoading(main.webview, "http://m.portal.example/gone.aspx");
		// onReceivedError finishes MainActivity and starts ErrorActivity; peekNextStartedActivity
		// being null afterwards proves the later onPageFinished started nothing more.
		shadowOf(main.webview).getWebViewClient().onReceivedError(main.webview, -2, "", "http://m.portal.example/gone.aspx");
		// the WebView finishes the failed page too: still one error screen
		shadowOf(main.webview).getWebViewClient().onPageFinished(main.webview, "http://m.portal.example/gone.aspx");
		assertTrue(main.isFinishing());
		ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		assertNull(shadowOf(app).peekNextStartedActivity());
		// Refresh reopens MainActivity with the failed URL as UpUrl, the key a new intent's URL is
		// read from.
		error.findViewById(R.id.img_refresh).performClick();
		Intent again = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("http://m.portal.example/gone.aspx", again.getBundleExtra("bundle").getString("UpUrl"));

		// an error title: the page is shown as an error once it finishes
		MainActivity titled = main();
		shadowOf(titled.webview).getWebChromeClient().onReceivedTitle(titled.webview, "404 Not Found");
		shadowOf(titled.webview).getWebViewClient().onPageFinished(titled.webview, Config.HomeUrl);
		assertEquals(ErrorActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backGoesBackInsideThePortalAndTwiceOnHomeExits() throws Exception {
		// a MainActivity that doesn't own the message timer, as one that ErrorActivity's refresh reopens
		Field runKey = Class.forName("com.zenbetia.sys.MyMessage").getDeclaredField("RunKey");
		runKey.setAccessible(true);
		runKey.setInt(null, 1);
		MainActivity main = main();
		// The first Back on the home page only warns; the second kills the process, which
		// ShadowProcess records instead of ending the test run.
		main.onBackPressed();
		assertEquals("再按一次退出程序", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		main.onBackPressed();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		MainActivity inside = main();
		shadowOf(inside.webview).getWebViewClient().shouldOverrideUrlLoading(inside.webview, "http://m.portal.example/shop/list.aspx");
		// Away from the home page, Back calls the page's ActivityReturnUrl script rather than the
		// WebView's history.
		inside.onBackPressed();
		assertEquals("javascript:ActivityReturnUrl()", loaded(inside));
	}

	@Test
	public void newIntentWithUpUrlIsLoadedOnResume() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				withUrl(MainActivity.class, "url", Config.HomeUrl)).setup();
		// The UpUrl from the new intent is loaded when the activity resumes, with the user
		// parameters appended.
		controller.pause().newIntent(withUrl(MainActivity.class, "UpUrl", "http://m.portal.example/order.aspx?id=9")).resume();
		assertTrue(loaded(controller.get()).startsWith("http://m.portal.example/order.aspx?id=9&UserMAC="));
	}

	@Test
	public void optionsMenuHasSettings() {
		MainActivity main = main();
		// PopupMenu only supplies an empty Menu for the activity to inflate into.
		Menu menu = new PopupMenu(main, main.webview).getMenu();
		assertTrue(main.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.menu_settings).getTitle().toString());
	}

	@Test
	public void emptyUrlShowsTheErrorView() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, withUrl(MainActivity.class, "url", "")).setup().get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.web_error).getVisibility());
		assertEquals(View.GONE, main.webview.getVisibility());
		// a start without the bundle, as Utils.intentToMain makes it
		MainActivity bare = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
		assertEquals(View.VISIBLE, bare.findViewById(R.id.web_error).getVisibility());
	}
}

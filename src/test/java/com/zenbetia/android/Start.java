/*
 * Runs the whole app start once and prints the result rather than asserting anything. It starts
 * the PortalServer, gives the device a GPS fix, and launches HomeActivity and the MainActivity it
 * starts. After letting background work run for about three seconds, it reports the WebView URL,
 * any dialog, toast and notifications, and the calls the portal received.
 */
package com.zenbetia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/**
 * The README's start (mvn -q test -Dtest=Start): the app under Robolectric, its host here, against
 * the portal stand-in; prints what the screen shows and which portal calls arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		PortalServer portal = PortalServer.start();
		Context app = RuntimeEnvironment.getApplication();
		// the device's last GPS fix
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.5928);
		fix.setLongitude(114.3055);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// Thirty rounds of a 100 ms sleep plus a main-looper idle, about 3 s, let worker threads
		// answer and their UI posts run.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("WebView: " + shadowOf(main.webview).getLastLoadedUrl());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a dialog still showing is printed, so one already dismissed is skipped.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog: " + ((TextView) dialog.findViewById(R.id.title)).getText() + " / "
					+ ((TextView) dialog.findViewById(R.id.content)).getText());
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("Toast: " + ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText());
		}
		for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			System.out.println("Notification: " + shadowOf(n).getContentTitle() + " / " + shadowOf(n).getContentText());
		}
		System.out.println("Portal calls: " + portal.calls);
	}
}

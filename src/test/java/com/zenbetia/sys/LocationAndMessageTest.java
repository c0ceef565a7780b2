package com.zenbetia.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.zenbetia.AppTest;
import com.zenbetia.android.MainActivity;
import com.zenbetia.android.R;
import com.zenbetia.sharedprefences.SharedPrefencesHelper;

import java.lang.reflect.Field;
import java.util.TimerTask;

import org.junit.Test;

public class LocationAndMessageTest extends AppTest {

	@Test
	public void deviceLocationIsCachedAndSentToThePortal() throws Exception {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(32.0);
		fix.setLongitude(112.1);
		// Only the network provider gets a last known fix here, so any lookup of the device's
		// location has that provider's fix to find.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		main();
		// The fix reaches the portal asynchronously, so the test waits until the portal has a
		// Location entry for this user. The value is latitude and longitude joined by a comma.
		await(() -> portal.users.containsKey(userKay()) && portal.users.get(userKay()).containsKey("Location"));
		assertEquals("32.0,112.1", portal.users.get(userKay()).get("Location"));
		assertEquals("32.0,112.1", SharedPrefencesHelper.Get(app, "UserLocate"));
		// the host has no geocoder, so no city or address comes with the fix
		MyLocation.LocationInfoModel info = MyLocation.GetLocate(app);
		assertEquals("武汉", info.city);
		assertEquals("32.0", info.latitude);
		assertEquals("112.1", info.longitude);
	}

	@Test
	public void inAppMessagesRunScriptPlayTheTipAndCancelPolling() throws Exception {
		// RunKey is static, so it is set back to 0 before the activity starts, keeping a value
		// from an earlier test out of this one.
		MyMessage.RunKey = 0;
		MainActivity main = main();
		// The message is '|'-separated key=value pairs; the portal hands it out once, to the next
		// GetMessageStr poll for this UserKay.
		portal.queue("GetMessageStr", userKay(), "JS=showTip('新消息')|AudioPay=1|Cancle=1");
		await(() -> "javascript:showTip('新消息')".equals(loaded(main)));
		assertEquals("javascript:showTip('新消息')", loaded(main));
		Field field = MainActivity.class.getDeclaredField("myMessage");
		field.setAccessible(true);
		MyMessage message = (MyMessage) field.get(main);
		await(() -> shadowOf(message.audio).wasResourcePlayed(R.raw.messtip));
		assertTrue(shadowOf(message.audio).wasResourcePlayed(R.raw.messtip));
		// java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, so
		// this shows that Cancle=1 stopped the polling.
		assertThrows(IllegalStateException.class, () -> message.mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
			}
		}, 0));
	}
}

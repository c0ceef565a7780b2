/*
 * Covers the flows started by command URLs in portal pages: WeChat payment through its answer
 * activity, the order signature, photo upload and sharing. Pages are opened by calling
 * shouldOverrideUrlLoading, and results from worker threads are awaited through the next started
 * activity or the latest toast.
 */
package com.zenbetia.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenbetia.AppTest;
import com.zenbetia.pay.WXPayEntryActivity;
import com.zenbetia.simcpux.MD5;
import com.zenbetia.sys.Config;
import com.zenbetia.sys.ManagService;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class PayUploadShareTest extends AppTest {

	private void open(MainActivity main, String url) {
		shadowOf(main.webview).getWebViewClient().shouldOverrideUrlLoading(main.webview, url);
	}

	private Intent nextStarted() throws Exception {
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void wechatPayGoesThroughTheAnswerActivityToAToast() throws Exception {
		MainActivity main = main();
		open(main, "http://m.portal.example/pay.aspx?PayOrderID=1001&PayCode=wxpay");
		// The pay request sent to the API comes back as a start of the answer activity under the
		// wxapi package; the API's default answer is -2, shown as unpaid.
		Intent answer = nextStarted();
		assertEquals("com.zenbetia.android.wxapi.WXPayEntryActivity", answer.getComponent().getClassName());
		ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
		assertEquals("支付失败！(-2)未支付", toast());

		// answerPaid switches the API's answer to paid; the finally block puts it back so later
		// tests see the default. The same entry instance takes the second answer through
		// newIntent.
		WXAPIFactory.answerPaid(true);
		try {
			open(main, "http://m.portal.example/pay.aspx?PayOrderID=1001&PayCode=wxpay");
			entry.newIntent(nextStarted());
			assertEquals("支付成功！", toast());
		} finally {
			WXAPIFactory.answerPaid(false);
		}

		open(main, "http://m.portal.example/pay.aspx?PayOrderID=404&PayCode=wxpay");
		// Order 404 has no data at the portal, so WXPay stops with its toast before any request is
		// sent.
		await(() -> "支付失败！订单不存在".equals(toast()));
		assertEquals("支付失败！订单不存在", toast());
	}

	@Test
	public void orderSignIsTheServiceKeyedMd5OfTheWholePackage() throws Exception {
		Properties data = new Properties();
		data.load(new InputStreamReader(getClass().getResourceAsStream("/portal/portal.properties"), "UTF-8"));
		// long enough that Base64 would wrap it, as it did when its length was passed as the flags
		String pkg = "appid=wx0portalexample&noncestr=0123456789abcdef0123456789abcdef&package=Sign=WXPay"
				+ "&partnerid=1900000109&prepayid=wx201412101630480281750c890475924233&timestamp=1700000000&";
		// The expected value is worked out here from pkg and the key in portal.properties, apart
		// from the app's own signing path.
		assertEquals(MD5.getMessageDigest((pkg + "key=" + data.getProperty("key")).getBytes()).toUpperCase(), ManagService.GetOrderSign(pkg));
	}

	@Test
	public void pickedPhotoIsUploadedAndThenReUrlShown() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, withUrl(MainActivity.class, "url", Config.HomeUrl)).setup();
		MainActivity main = controller.get();
		open(main, "http://m.portal.example/u.aspx?UploadImgID=55&ReUrl=http://m.portal.example/done.aspx%3Fid%3D55");
		// The pick is read from the activity's shadow, then cleared from the application's record
		// too, so nextStarted only sees the restart after the upload.
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		shadowOf(app).clearNextStartedActivities();
		Uri photo = Uri.parse("content://media/external/images/media/1");
		byte[] jpeg = { (byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9 };
		shadowOf(main.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg));
		main.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(photo));
		controller.pause().newIntent(nextStarted()).resume();
		// The portal decodes the upload back to the exact seven bytes, and the loaded URL is the
		// decoded ReUrl (%3F and %3D become ? and =) plus user parameters.
		assertArrayEquals(jpeg, portal.images.get("55"));
		assertTrue(loaded(main).startsWith("http://m.portal.example/done.aspx?id=55&UserMAC="));
	}

	@Test
	public void shareOpensAChooserWithTheSharedText() throws Exception {
		MainActivity main = main();
		open(main, "http://m.portal.example/n.aspx?ShareID=7&ShareType=news");
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("城市新闻", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("今天的城市新闻 http://m.portal.example/news/7.aspx", send.getStringExtra(Intent.EXTRA_TEXT));

		// ShareID 0 gets an empty answer, which ends in the failure toast instead of a chooser.
		open(main, "http://m.portal.example/n.aspx?ShareID=0&ShareType=news");
		await(() -> toast() != null);
		assertEquals("分享内容获取失败", toast());
	}
}

/*
 * Passes each payment answer to WXPayEntry and closes at once, with no screen of its own.
 */
package com.zenbetia.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 微信支付结果页，manifest中以<package>.wxapi.WXPayEntryActivity注册
 */
public class WXPayEntryActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new WXPayEntry().init(this);
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent() would still return the first answer when an existing
		// instance is reused.
		setIntent(intent);
		new WXPayEntry().init(this);
		finish();
	}
}

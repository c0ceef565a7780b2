/*
 * Launcher step that starts the TIME_TICK receiver and hands off to MainActivity at
 * Config.HomeUrl, then finishes so Back never returns here.
 */
package com.zenbetia.android;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.zenbetia.service.PollingReceiver;
import com.zenbetia.sys.Config;

public class HomeActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// TIME_TICK只发给运行时注册的接收器
		getApplicationContext().registerReceiver(new PollingReceiver(), new IntentFilter(Intent.ACTION_TIME_TICK));
		Intent mIntent = new Intent(this, MainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", Config.HomeUrl);
		mIntent.putExtra("bundle", bundle);
		startActivity(mIntent);
		this.finish();
	}
}

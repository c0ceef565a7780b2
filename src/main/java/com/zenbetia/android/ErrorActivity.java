/*
 * Fallback screen shown when MainActivity fails to load a page. It reads the failed URL from the
 * "url" key of the "bundle" extra. The refresh button sends that URL back to MainActivity under
 * "UpUrl" and then closes this screen. Back must be pressed twice within two seconds to leave the
 * app.
 */
package com.zenbetia.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public class ErrorActivity extends Activity {
	private View web_refresh;
	private String WebUrl = "";
	private long exitTime =0;  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error);
		web_refresh = findViewById(R.id.img_refresh);
		web_refresh.setOnClickListener(OnClickRefresh);
		// The launching intent must carry a "bundle" extra, as MainActivity.RunErrorActivity
		// supplies.
		WebUrl=getIntent().getBundleExtra("bundle").getString("url");
	}
	
	View.OnClickListener OnClickRefresh = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			RunMainActivity(WebUrl);
		}
	};

	void RunMainActivity(String url){
		Intent mIntent = new Intent(ErrorActivity.this, MainActivity.class);
		Bundle bundle = new Bundle(); 
		// MainActivity reads "UpUrl" in onCreate when "url" is absent, and also in onNewIntent.
		bundle.putString("UpUrl", url);
		mIntent.putExtra("bundle", bundle);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		startActivity(mIntent);
		this.finish();
	}
	
	@Override
	public void onBackPressed(){
		// The first press, or any press more than 2000 ms after the last one, only shows the hint
		// and records the time. A second press within 2000 ms exits.
		if((System.currentTimeMillis()-exitTime) > 2000){  
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();                                
            exitTime = System.currentTimeMillis();   
        } else {
        	this.finish();
        	super.onBackPressed();  
        	//退出程序
        	Intent intent = new Intent(Intent.ACTION_MAIN);  
        	intent.addCategory(Intent.CATEGORY_HOME);   
        	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
        	startActivity(intent);  
        	// After the home screen is launched, the whole process is killed.
        	android.os.Process.killProcess(android.os.Process.myPid());  
        }  
	}
}

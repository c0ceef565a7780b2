/*
 * Hosts a WebView that runs the app's web pages and turns URLs carrying special query parameters
 * into native actions: saving the device ID, payment, photo upload, dialing, sharing and auto
 * login. onCreate configures the WebView, starts user, version, location and push setup, then
 * loads the URL from the "bundle" extra. WebUrl, the last URL loaded, and WebCode, the failure
 * flag, are shared by the two web clients, back handling and the error redirect. A failed load
 * hands off to ErrorActivity. A URL arriving later through onNewIntent waits in ResumeUrl until
 * onResume loads it.
 */
package com.zenbetia.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenbetia.Utils.PickPhotoUtil;
import com.zenbetia.Utils.ShareUtil;
import com.zenbetia.Utils.WebViewDownLoadListener;
import com.zenbetia.pay.WXPay;
import com.zenbetia.service.BaiduPushMessageReceiver;
import com.zenbetia.sharedprefences.SharedPrefencesHelper;
import com.zenbetia.sys.Config;
import com.zenbetia.sys.MyLocation;
import com.zenbetia.sys.MyMessage;
import com.zenbetia.sys.UserInit;
import com.zenbetia.sys.VersionUp;

public class MainActivity extends Activity {
	protected WebView webview;
	private LinearLayout Webloading;
	private RelativeLayout WebLayout;
	private View web_error;
	private View web_buttom;
	private View web_container;
	
	private long exitTime = 0;
	/**
	 * Starts at 200. onReceivedTitle and onReceivedError set it to 404, and onPageFinished and
	 * WebGoBack compare it against 200.
	 */
	private long WebCode = 200;
	/**
	 * Last URL given to loadUrl or followed in shouldOverrideUrlLoading. It is passed to
	 * ErrorActivity on failure and tested by WebGoBack.
	 */
	private String WebUrl = "";
	/**
	 * Set by onNewIntent, then loaded and cleared by onResume.
	 */
	private String ResumeUrl = "";
	
	private WebViewClient viewclient = new MyViewClient();
	private WebChromeClient chromeclient = new MyChromeClient();
	private PickPhotoUtil PickPhoto = new PickPhotoUtil();
	//百度推送消息接口
	private MyMessage myMessage = new MyMessage();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		WebLayout = (RelativeLayout) findViewById(R.id.layout);
		web_error = findViewById(R.id.web_error);
		web_buttom = findViewById(R.id.web_buttom);
		Webloading = (LinearLayout) findViewById(R.id.layout_loading);
		// Kept hidden until onPageStarted shows it for each load.
		Webloading.setVisibility(View.GONE);
		webview = (WebView) findViewById(R.id.webView);
		webview.getSettings().setSupportZoom(true);
        webview.getSettings().setSaveFormData(false);   
        webview.getSettings().setSavePassword(false);   
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBlockNetworkLoads(false);
        webview.getSettings().setLoadWithOverviewMode(true);  
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //不使用缓存
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); 
        webview.setWebChromeClient(chromeclient);
        webview.setWebViewClient(this.viewclient);
        webview.setDownloadListener(new WebViewDownLoadListener(this));
        //初始化用户参数
        UserInit.initParam(this);
        //检测APP版本
        VersionUp myVersionUp = new VersionUp(this);
        myVersionUp.CheckVersion(false);
        //缓存用户坐标
        MyLocation.Locate(getApplicationContext());
        //启动百度推送服务
        myMessage.init(getApplicationContext(),mHandler);
        // BaiduPushMessageReceiver is initialised here, and again by UrlHandle once a UserMAC
        // arrives.
        InitService();
        Bundle bundle = getIntent().getBundleExtra("bundle");  
        // A missing extra is treated as empty, so loadUrl(null) ends on the error view.
        if(bundle ==null){
        	bundle = new Bundle();
        }
        String url = bundle.getString("url");
        // "url" takes priority; "UpUrl" is what ErrorActivity's refresh sends.
        if(url ==null){
        	url = bundle.getString("UpUrl");
        }
        loadUrl(url);
	}
	
	@Override  
    protected void onResume() { 
		super.onResume();
		// Non-empty only after onNewIntent; it is cleared after loading so later resumes do not
		// reload the same page.
		if(!ResumeUrl.equals("")){
			loadUrl(ResumeUrl);
			Log.d("MainActivity","----onResume url="+ResumeUrl);
			ResumeUrl = "";
        }
    }
	
	@Override  
    public void onNewIntent(Intent intent) {           
        super.onNewIntent(intent);  
        Bundle bundle = intent.getBundleExtra("bundle");
        if(bundle !=null){
        	String url = bundle.getString("UpUrl");
        	// A missing or empty UpUrl leaves any pending ResumeUrl unchanged.
        	if(url!=null && !url.equals("")){
        		ResumeUrl = url;
        	}
        }
    }  
	
	void loadUrl(String url){
		// A non-empty URL is recorded in WebUrl and loaded after UserInit.GetUrlParam rewrites it;
		// otherwise the page is replaced by the error view.
		if(url !=null && !url.equals("")){
        	WebUrl = url;
        	webview.loadUrl(UserInit.GetUrlParam(url));
        }else{
        	webview.setVisibility(View.GONE);
			web_error.setVisibility(View.VISIBLE);
			Webloading.setVisibility(View.GONE);
        }
	}

	/**
	 * Returns the value of the first query pair named kay, reading from after the first '?' (the
	 * whole string when there is none, since -1 + 1 is 0). Pairs without '=' are skipped, and
	 * values are not URL-decoded. For "a.aspx?x=1&PayCode=wxpay" with kay "PayCode" it returns
	 * "wxpay".
	 */
	public String SepaUrl(String url, String kay) {
		String Url = url.substring(url.indexOf("?") + 1, url.length());
		if (Url != null) {
			// 处理url的值
			String[] str = Url.split("&");
			for (int i = 0; i < str.length; i++) {
				String[] s = str[i].split("=");
				if (s.length >= 2) {
					if (s[0].equals(kay)) {
						return s[1];
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * While the last load succeeded and WebUrl is not an index.aspx page, a "la/?" page or
	 * Config.HomeUrl, back is passed to the page's ActivityReturnUrl script and consumed here.
	 */
	public boolean WebGoBack(){
		if(WebCode==200 && WebUrl.indexOf("/index.aspx")<=0
				&& WebUrl.indexOf("la/?")<=0
				&& !WebUrl.equals(Config.HomeUrl)){
			webview.loadUrl("javascript:ActivityReturnUrl()");
			return true;
		}
		return false;
	}
	
	@Override
	public void onBackPressed(){
		// The page gets the first chance at back; the two-press exit runs only when WebGoBack
		// declines it.
		if(!WebGoBack()){
			if((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				//取消消息推送
				myMessage.cancle();
				super.onBackPressed();
				// 退出程序
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}

	public void InitService() {
		// 启动百度推送服务
		BaiduPushMessageReceiver.init(getApplicationContext());
	}

	/**
	 * Parameters are checked in a fixed order. UserMAC is saved and push restarted without ending
	 * the checks. The first of payment, upload, dial, share or auto login found returns true,
	 * telling callers not to load the URL; with none found it returns false.
	 */
	public boolean UrlHandle(String url) {
		// 设备标识码
		String UserMAC = SepaUrl(url, "UserMAC");
		if (UserMAC != null) {
			// 保存设备标识码设置
			SharedPrefencesHelper.Set(this, "UserMAC", UserMAC);
			InitService();
		}
		// 微信支付
		String PayOrderID = SepaUrl(url, "PayOrderID");
		if (PayOrderID != null) {
			String PayCode = SepaUrl(url, "PayCode");
			// A PayCode other than "wxpay" still returns true, so the URL is not loaded.
			if (PayCode.equals("wxpay")) {
				WXPay wxpay = new WXPay();
				wxpay.OrderPay(this, PayOrderID);
			}
			return true;
		}
		// 上传图片
		String UploadImgID = SepaUrl(url, "UploadImgID");
		if (UploadImgID != null) {
			String ReUrl = SepaUrl(url, "ReUrl");
			// ReUrl is nested inside this URL's query, so its own '?', '=' and '&' arrive escaped;
			// only those three escapes are undone.
			ReUrl =ReUrl.replace("%3F","?").replace("%3D", "=").replace("%26", "&");
			PickPhoto.init(MainActivity.this);
			// The target fields are set before the picker starts; the result comes back through
			// onActivityResult.
			PickPhoto.m_ImgID = UploadImgID;
			PickPhoto.m_ReUrl = ReUrl;
			PickPhoto.doPickPhotoAction();
			return true;
		}
		// 拨打电话
		String Tel = SepaUrl(url, "MobileTel");
		if (Tel != null) {
			Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + Tel));
			startActivity(intent);
			return true;
		}
		// 内容分享
		String ShareID = SepaUrl(url, "ShareID");
		String ShareType = SepaUrl(url, "ShareType");
		// Both parameters are needed; either one alone falls through to the auto-login check.
		if (ShareID != null && ShareType != null) {
			ShareUtil Share = new ShareUtil(this);
			Share.ShowShare(ShareID, ShareType);
			return true;
		}
		//自动登录
		String AutoLogin = SepaUrl(url, "AutoLogin");
		String AutoMark = SepaUrl(url, "AutoMark");
		// The rewritten URL carries AutoMark=1, so when it passes through UrlHandle again it is
		// not rewritten a second time. Example: "p?AutoLogin=1" becomes
		// GetUrlParam("p?AutoLogin=1") + "&AutoMark=1".
		if (AutoLogin !=null && AutoMark==null) {
			String newUrl=UserInit.GetUrlParam(url) + "&AutoMark=1";
			// Posting to mHandler makes the load run as a later main-thread message rather than
			// inside the WebView callback.
			mHandler.obtainMessage(1,newUrl).sendToTarget();
			return true;
		}
		return false;
	}

	final class MyChromeClient extends WebChromeClient {
		@Override
		public final void onProgressChanged(WebView webView, int newProgress) {
			super.onProgressChanged(webView, newProgress);
		}

		public final void onReceivedTitle(WebView webView, String Title) {
			super.onReceivedTitle(webView, Title);
			// Marks failure for the title "找不到网页" or any title starting with three digits
			// beginning 4 or 5, such as "404 Not Found"; matches must cover the whole title, so
			// the trailing ".*" is needed.
			if ("找不到网页".equals(Title) || Title.matches("[45]\\d\\d.*")) {
				WebCode = 404;
			}
		}
	}

	/**
	 * Passes the URL under "url", as ErrorActivity.onCreate expects, and closes this activity.
	 */
	void RunErrorActivity(String url) {
		Intent mIntent = new Intent(MainActivity.this, ErrorActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		mIntent.putExtra("bundle", bundle);
		startActivity(mIntent);
		this.finish();
	}

	class MyViewClient extends WebViewClient {
		
		/* 当点击webview中存在的新连接或者是当访问历史列表改变的时候调用 */
		@Override
		  public void doUpdateVisitedHistory (WebView view, String url, boolean isReload){
			super.doUpdateVisitedHistory(view,url,isReload);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView web, String url) {
			// Always returning true keeps the WebView from navigating by itself; ordinary URLs are
			// loaded explicitly so that WebUrl stays current.
			if (!UrlHandle(url)) {
				web.loadUrl(url);
				WebUrl = url;
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Lifts the image block set in onPageStarted.
			webview.getSettings().setBlockNetworkImage(false);
			super.onPageFinished(view, url);
			setProgressBarIndeterminateVisibility(false);
			// After onReceivedError has already launched ErrorActivity, this activity is
			// finishing, so the check prevents a second launch.
			if (WebCode != 200 && !isFinishing()) {
				RunErrorActivity(WebUrl);
			}else {
				webview.setVisibility(View.VISIBLE);
				Webloading.setVisibility(View.GONE);
				web_error.setVisibility(View.GONE);
			}
		}

		@Override
		public void onPageStarted(WebView webView, String url, Bitmap favicon) {
			// Images are blocked and the page is hidden behind the loading view until
			// onPageFinished.
			webview.getSettings().setBlockNetworkImage(true);
			super.onPageStarted(webView, url, favicon);
			setProgressBarIndeterminateVisibility(true);
			webview.setVisibility(View.GONE);
			web_error.setVisibility(View.GONE);
			Webloading.setVisibility(View.VISIBLE);
			// URLs that never pass through shouldOverrideUrlLoading, such as those given to
			// loadUrl directly, are checked here, and the load is stopped if they were handled
			// natively.
			if (UrlHandle(url)) {
				webView.stopLoading();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			setProgressBarIndeterminateVisibility(false);
			RunErrorActivity(WebUrl);
			// Set after the launch, so the following onPageFinished sees 404 but skips the
			// redirect because the activity is finishing.
			WebCode = 404;
		}

		@Override
		public void onReceivedSslError(WebView webView, SslErrorHandler handler,SslError error) {
			// Any certificate error aborts the load.
			handler.cancel();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Completes a photo pick started by UrlHandle before the default handling runs.
		PickPhoto.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	/**
	 * what 1 carries a URL string in obj to load; other codes are ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String newUrl = (String) msg.obj;
				webview.loadUrl(newUrl);
				break;
			}
		}
	};
}

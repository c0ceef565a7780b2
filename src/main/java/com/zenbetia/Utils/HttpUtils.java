/*
 * Sends requests to the portal by two routes: a static one that turns a query-style string into a
 * key/value map for ManagService.GetHttpList, and an instance one that posts AjaxParams through
 * FinalHttp. Both report back only through a DataCall.
 */
package com.zenbetia.Utils;

import com.zenbetia.sys.ManagService;
import com.zenbetia.sys.map;
import com.zenbetia.sys.sys;
import com.zenbetia.sys.vstring;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class HttpUtils {

	/**
	 * 请求结果回调，在主线程调用
	 */
	public interface DataCall {
		public void getDataSuccess(String but);
		public void getDataFailure();
	}

	/**
	 * 调用WebService方法，data为key=value&key=value形式的参数
	 */
	public static void doPost(String method, String data, Object tag, DataCall onCall) {
		// Splits on '&' and then on the first '=' only, so "k=a=b" stores k as "a=b"; pieces with
		// no key, such as "=x" or "flag", are dropped.
		map<String, String> But = new map<String, String>();
		vstring items = sys.separ(data, '&');
		for (int n = 0; n < items.size(); n++) {
			int i = items.G(n).indexOf('=');
			if (i > 0) {
				But.set(items.G(n).substring(0, i), items.G(n).substring(i + 1));
			}
		}
		ManagService.GetHttpList(method, But, onCall);
	}

	public void doPost(String url, AjaxParams params, final DataCall onCall) {
		FinalHttp fh = new FinalHttp();
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				onCall.getDataSuccess(t);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				onCall.getDataFailure();
			}
		});
	}
}

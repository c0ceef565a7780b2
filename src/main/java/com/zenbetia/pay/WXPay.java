/*
 * Starts a WeChat payment for an order. On a worker thread it loads the order's prepay fields from
 * the portal and gets a signature for them, both calls returning their results directly, then
 * hands the request to the WeChat API on the UI thread. A missing order ends in a toast instead.
 */
package com.zenbetia.pay;

import android.app.Activity;
import android.widget.Toast;

import com.zenbetia.Utils.Utils;
import com.zenbetia.android.R;
import com.zenbetia.sys.ManagService;
import com.zenbetia.sys.map;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：取订单信息，签名后发给微信，结果由WXPayEntryActivity收到
 */
public class WXPay {

	public void OrderPay(final Activity activity, final String OrderID) {
		new Thread() {
			@Override
			public void run() {
				map<String, String> info = ManagService.GetOrderInfo(OrderID);
				if (info.size() == 0) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Utils.showToast(activity, R.drawable.bookorder_fail, "支付失败！订单不存在", Toast.LENGTH_SHORT);
						}
					});
					return;
				}
				final PayReq req = new PayReq();
				req.appId = info.G("AppId");
				req.partnerId = info.G("PartnerId");
				req.prepayId = info.G("PrepayId");
				req.nonceStr = info.G("NonceStr");
				req.timeStamp = info.G("TimeStamp");
				req.packageValue = "Sign=WXPay";
				// 按参数名排序拼接后签名
				map<String, String> sign = new map<String, String>();
				sign.set("appid", req.appId);
				sign.set("noncestr", req.nonceStr);
				sign.set("package", req.packageValue);
				sign.set("partnerid", req.partnerId);
				sign.set("prepayid", req.prepayId);
				sign.set("timestamp", req.timeStamp);
				// Keys are added already in alphabetical order and each pair ends with "&", e.g.
				// "appid=...&noncestr=...&...&timestamp=1700000000&"; the tests check that
				// GetOrderSign answers the uppercase MD5 of this text plus "key=" and the service
				// key.
				String pkg = "";
				for (sign.begin(); sign.next();) {
					pkg += sign.getKey() + "=" + sign.getValue() + "&";
				}
				req.sign = ManagService.GetOrderSign(pkg);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
						api.registerApp(req.appId);
						api.sendReq(req);
					}
				});
			}
		}.start();
	}
}

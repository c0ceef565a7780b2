/*
 * Receives WeChat SDK callbacks for one activity and shows a toast telling whether a payment
 * succeeded or failed. init must run first: it stores the activity and hands the activity's intent
 * to the SDK, which then calls onResp with the result.
 */
package com.zenbetia.pay;

import android.app.Activity;
import android.widget.Toast;

import com.zenbetia.Utils.Utils;
import com.zenbetia.android.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntry implements IWXAPIEventHandler {

	private IWXAPI api;
	private Activity activity;

	void init(Activity act) {
		this.activity = act;
		api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
		api.handleIntent(activity.getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}
	@Override
	public void onResp(BaseResp resp) {
		// 5: 微信支付回调
		if (resp.getType() == 5) {
			// Any non-zero errCode is shown with its number and the SDK's errStr text.
			if (resp.errCode == 0) {
				Utils.showToast(activity, R.drawable.bookorder_fail, "支付成功！" , Toast.LENGTH_SHORT);
			} else {
				Utils.showToast(activity, R.drawable.bookorder_fail, "支付失败！(" + resp.errCode + ")" + resp.errStr, Toast.LENGTH_SHORT);
			}
		}
	}
}

/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a pay service that can't be had here.
 * It answers unpaid: a pay request comes back at once to the calling app's
 * <package>.wxapi.WXPayEntryActivity with errCode -2. Only a test's own call to answerPaid
 * makes it answer paid (errCode 0).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	private static int payErrCode = -2;

	public static void answerPaid(boolean paid) {
		payErrCode = paid ? 0 : -2;
	}

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				Intent intent = new Intent();
				intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("wx_resp_type", req.getType());
				intent.putExtra("wx_resp_errCode", payErrCode);
				intent.putExtra("wx_resp_errStr", payErrCode == 0 ? "" : "未支付");
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || intent.getIntExtra("wx_resp_type", 0) != 5) {
					return false;
				}
				PayResp resp = new PayResp();
				resp.errCode = intent.getIntExtra("wx_resp_errCode", -1);
				resp.errStr = intent.getStringExtra("wx_resp_errStr");
				handler.onResp(resp);
				return true;
			}
		};
	}
}

/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a pay service that can't be had here:
 * what IWXAPI.handleIntent calls with what an intent from WeChat carries.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	public void onReq(BaseReq req);

	public void onResp(BaseResp resp);
}

/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a pay service that can't be had here:
 * WeChat's answer to a request; errCode 0 is success.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;
	public String errStr;

	public abstract int getType();
}

/*
 * Stand-in for afinal's AjaxCallBack (net.tsz.afinal), a library that no registry serves:
 * what FinalHttp calls on the main thread; callers override what they need.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, String strMsg) {
	}
}

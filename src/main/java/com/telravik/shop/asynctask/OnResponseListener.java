package com.telravik.shop.asynctask;

public interface OnResponseListener {
	/**
	 * 成功时
	 * @param e
	 */
	void onSuccess(Object e);
	/**
	 * 失败时
	 * @param e
	 */
	void onFail(Object e);
}

package com.telravik.shop.interfaces.pay;

import org.json.JSONObject;

/**
 * 支付异步回调接口
 */
public interface PayCallback { 
	
	 /**
	  *  支付成功后需要执行的操作
	  */
	 public void onPaySuccess(JSONObject obj);
	 
	 /**
	  * 支付中需要执行的操作
	 */
	public void onPaying(JSONObject obj);
	 
	 /**
	  * 支付失败
	 */
	public void onPayFailure(String msg);
	 
	 /**
	  * 支付取消
	 */
	public void onPayCancel(JSONObject obj);
	 

}

/*
 * Receives a parsed server reply: success with code, message and bean, or an error.
 */
package com.telravik.shop.activity.rongyun.httpService;

public interface HttpResultCallBack<T> {

    void httpResultSuccess(int SuccessCode, String msg, T t);

    void httpResultError(int errorCode, String msg);
}

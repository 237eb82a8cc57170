/*
 * No-argument callback; GeneralcontractMessageProvider implements code() to open the packet detail
 * screen.
 */
package com.telravik.shop.activity.rongyun.httpService;

public interface CommenCallBack {
    void code();
}

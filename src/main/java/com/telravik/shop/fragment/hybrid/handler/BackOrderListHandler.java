/*
 * Leaves an order detail page for the order list. It posts a close event for order-detail screens,
 * opens the order main page at tab index 3 and finishes the current activity.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.app.Activity;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.telravik.shop.activity.ContainerActivity_;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

@EBean
public class BackOrderListHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);
        EventBus.getDefault().post("type_order_detail_close", new Object[]{new NULL()});
        // The root context must be an Activity, because it is cast and finished right after the
        // new screen is started.
        ContainerActivity_.intent(context).url("ylmg://order_main?index=3").start();
        ((Activity) context).finish();
    }
}

/*
 * Opens the main tab activity preset to position 0. The payload is ignored, and no reply is sent
 * to the page.
 */
package com.telravik.shop.fragment.hybrid.handler;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.telravik.shop.activity.MainTabActivity_;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

@EBean
public class GoHomeHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);
        MainTabActivity_.intent(context).prePosition(0).start();
    }
}

/*
 * Replies to the page at once with the app version string. This is the same value that
 * BaseRequestHandler sends as appver.
 */
package com.telravik.shop.fragment.hybrid.handler;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

@EBean
public class GetVersionHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);

        handlerCallBack("1.6.16");
    }
}

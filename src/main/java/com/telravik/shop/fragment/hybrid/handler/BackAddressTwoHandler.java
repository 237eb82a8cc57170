/*
 * Bridge handler that passes the request's url field to the host as a back-twice event, and does
 * nothing when url is missing or empty.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.text.TextUtils;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;

import org.json.JSONObject;

public class BackAddressTwoHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject jsonObject, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(jsonObject, responseCallback);
        String url = jsonObject.optString("url");
        if (!TextUtils.isEmpty(url)){
            mBridgeInterface.sendEvent("hybrid_tag_back_twice",url);
        }
    }
}

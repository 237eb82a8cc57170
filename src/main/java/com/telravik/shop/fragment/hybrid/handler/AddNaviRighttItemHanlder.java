/*
 * Bridge handler that forwards the whole request, serialized to JSON text and URL-decoded, to the
 * host as an event for adding a right-side navigation button.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.net.Uri;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;

import org.json.JSONObject;

/**
 * H5向原生端添加导航按钮
 * **/
public class AddNaviRighttItemHanlder extends BaseWVJBHandler{
    @Override
    public void handle(JSONObject jsonObject, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(jsonObject, responseCallback);
        mBridgeInterface.sendEvent("hybrid_tag_add_right_customer_button",Uri.decode(jsonObject.toString()));
    }
}

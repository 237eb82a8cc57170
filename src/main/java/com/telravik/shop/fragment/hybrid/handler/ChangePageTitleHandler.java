/*
 * Bridge handler that sends the entire request, serialized and then URL-decoded, to the host as a
 * page title change event; no field is read here.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.net.Uri;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

@EBean
public class ChangePageTitleHandler extends BaseWVJBHandler{
    @Override
    public void handle(JSONObject jsonObject, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(jsonObject, responseCallback);
        mBridgeInterface.sendEvent("hybrid_tag_change_page_title",Uri.decode(jsonObject.toString()));
    }
}

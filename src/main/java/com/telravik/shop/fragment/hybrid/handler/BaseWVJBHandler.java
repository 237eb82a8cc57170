package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class BaseWVJBHandler implements BaseWVJBHandlerInterface {


    @RootContext
    Context context;

    WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback;

    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override
    public void handlerCallBack(String responseData) {
        if (responseCallback != null) {
            responseCallback.callback(responseData);
        }
    }
}

/*
 * Base for the bridge handlers. handle stores the page's response callback, and handlerCallBack
 * later sends a string back through it when one was given. Subclasses call super.handle first,
 * which sets up this reply channel.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;
import android.content.Intent;

import com.fenvera.webviewjavascriptbridge.BridgeInterface;
import com.fenvera.webviewjavascriptbridge.RequestHandler;
import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class BaseWVJBHandler implements BaseWVJBHandlerInterface, RequestHandler {


    @RootContext
    Context context;

    /**
     * Holds only the latest callback. Another handle call on the same instance replaces it.
     */
    WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback;

    BridgeInterface mBridgeInterface;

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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void doAction(String data) {
    }
}

/*
 * Bridge handler that URL-decodes the whole request, parses it into an open-URL model and opens
 * that route for a result. It hands the bridge interface and request code 256 to the router.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.net.Uri;

import com.google.gson.Gson;
import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.telravik.shop.fragment.hybrid.model.OpenUrlModel;
import com.telravik.shop.router.UrlRouter;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

/**
 * 支持页面回到刷新的JS方法
 * **/
@EBean
public class OpenUrlForResultHandler extends BaseWVJBHandler{
    @Override
    public void handle(JSONObject jsonObject, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(jsonObject, responseCallback);
        OpenUrlModel openUrlModel = new Gson().fromJson(Uri.decode(jsonObject.toString()), OpenUrlModel.class);
        UrlRouter.openForResult(context,openUrlModel,mBridgeInterface,256);
    }
}

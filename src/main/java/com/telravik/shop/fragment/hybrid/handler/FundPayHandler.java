/*
 * Bridge handler that forwards a payment request to the host as a fund-pay event.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.net.Uri;

import com.google.gson.Gson;
import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.telravik.shop.rpc.bean.PayOrderBean;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

@EBean
public class FundPayHandler extends BaseWVJBHandler{
    @Override
    public void handle(JSONObject jsonObject, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(jsonObject, responseCallback);
        String data = jsonObject.toString();
        // The request is parsed only to find the subject and body values. Those values are then
        // URL-decoded in place within the raw JSON text, and every other field is left as sent.
        PayOrderBean orderBean = new Gson().fromJson(data,PayOrderBean.class);
        data = data.replace(orderBean.getSubject(),Uri.decode(orderBean.getSubject()))
                 .replace(orderBean.getBody(),Uri.decode(orderBean.getBody()));
        mBridgeInterface.sendEvent("hybrid_tag_fundpay",data);
    }
}

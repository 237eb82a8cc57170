/*
 * Bridge handler that reads jumpData as an integer, which is 0 when absent or unparseable, and
 * sends it as text to the host in a goods detail segment event.
 */
package com.telravik.shop.fragment.hybrid.handler;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;

import org.json.JSONObject;

/**
 * 商品详情页面暴露的方法
 * */
public class GoodDetailSegmentHandler extends BaseWVJBHandler{
    @Override
    public void handle(JSONObject jsonObject, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(jsonObject, responseCallback);
        int type = jsonObject.optInt("jumpData");
        mBridgeInterface.sendEvent("hybrid_tag_goodsdeail_segment",type +"");
    }
}

package com.telravik.shop.fragment.hybrid.handler;

import com.fenvera.webviewjavascriptbridge.j;

import org.json.JSONObject;

/**
 * 商品详情页面暴露的方法
 * */
public class GoodDetailSegmentHandler extends BaseWVJBHandler{
    @Override
    public void handle(JSONObject jsonObject, j.b_2 responseCallback) {
        super.handle(jsonObject, responseCallback);
        int type = jsonObject.optInt("jumpData");
        mBridgeInterface.sendEvent("hybrid_tag_goodsdeail_segment",type +"");
    }
}

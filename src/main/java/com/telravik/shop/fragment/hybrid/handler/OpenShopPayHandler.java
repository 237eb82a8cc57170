/*
 * Bridge handler that opens the wallet payment route for a shop collection read from the request.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.telravik.shop.bean.CodeSellerBean;
import com.telravik.shop.fragment.hybrid.model.OpenActivityModel;
import com.telravik.shop.router.UrlRouter;

import org.json.JSONObject;

/**
 * 打开店铺付款页面。
 * **/
public class OpenShopPayHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject jsonObject, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(jsonObject, responseCallback);
        // Only a request whose type is exactly shop continues; a null parse, an empty type or any
        // other type ends the handler with no navigation.
        CodeSellerBean codeSellerBean = new Gson().fromJson(jsonObject.toString(),CodeSellerBean.class);
        if (null != codeSellerBean){
            String type = codeSellerBean.getType();
            if (TextUtils.isEmpty(type)) return;
            if (!type.equals("shop")) return;
        }else return;
        // collectionid and from are appended to the route as-is, without encoding.
        String colllection_id = codeSellerBean.getCollectionid();
        String from=codeSellerBean.getFrom();
        OpenActivityModel openActivityModel = new OpenActivityModel("ylmg://wallet_pay?collectionid="+colllection_id+"&from="+from);
        UrlRouter.open(context,openActivityModel);
    }
}

/*
 * Opens a product detail hybrid page from a "jumpData" object that carries a page "url" and a
 * "goods_id"; if any of these is missing, the exception is printed and nothing opens.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.net.Uri;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.telravik.shop.activity.ContainerActivity_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class OpenXsqgProductDetailHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);
        try {
            JSONObject jData = data.getJSONObject("jumpData");
            // Escaping the url's own ampersands keeps its query apart, while the &goods_id
            // appended next stays raw until Uri.encode turns it into %26.
            String url = jData.getString("url").replace("&", "%26");
            String goodId = jData.getString("goods_id");
            ContainerActivity_.intent(context).url("ylmg://hybrid?type=hybrid_type_product_detail&urlParam=" + Uri.encode(url + "&goods_id=" + goodId)).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

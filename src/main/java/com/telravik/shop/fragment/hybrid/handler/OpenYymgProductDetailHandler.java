/*
 * Opens the product detail hybrid page for a goods id found at the top level, then inside a
 * "jumpData" object, then as the raw "jumpData" value. The page address also carries d_type=yymg
 * and the goods id, and it is opened in a container activity only when an id was found.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.net.Uri;
import android.text.TextUtils;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.telravik.shop.activity.ContainerActivity_;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class OpenYymgProductDetailHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);
        String goodId = data.optString("goods_id");
        if (TextUtils.isEmpty(goodId)) {
            try {
                JSONObject jumpData = data.getJSONObject("jumpData");
                // optString on the nested object gives "" when goods_id is missing, and then
                // nothing opens.
                goodId = jumpData.optString("goods_id");
            } catch (JSONException e) {
                goodId = data.optString("jumpData");
            }
        }

        if (!TextUtils.isEmpty(goodId)) {
            // d_type is joined with an already escaped %26 so it stays inside the detail address,
            // while &goods_id stays raw; after Uri.encode they become %2526 and %26.
            String url = "http://www.shop.example/appactivitynew/goodsDetail?id=" + goodId + "%26d_type=yymg&goods_id=" + goodId;
            ContainerActivity_.intent(context).url("ylmg://hybrid?type=hybrid_type_product_detail&urlParam=" + Uri.encode(url)).start();
        }
    }
}

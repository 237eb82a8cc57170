/*
 * Opens the comment list for a goods item in PublicJsActivity. The Bundle it passes holds the
 * title, the comment page path with goods_id appended, and the whole jumpData object as param.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Intent;
import android.os.Bundle;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.telravik.shop.activity.main.PublicJsActivity;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

@EBean
public class OpenCommentListHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);
        //需要传 goods_id
        JSONObject jsonObject = data.optJSONObject("jumpData");
        // Without a jumpData object nothing opens. A missing goods_id leaves the id empty in the
        // page path.
        if (jsonObject != null) {
            String goodsId = jsonObject.optString("goods_id");
            Bundle b = new Bundle();
            b.putString("detail", "全部评论");
            b.putString("url", "pinglun.html?goods_id=" + goodsId);
            b.putString("param", jsonObject.toString());
            Intent intent = new Intent(context, PublicJsActivity.class);
            intent.putExtra("b", b);
            context.startActivity(intent);
        }
    }
}

/*
 * Opens a goods list screen from the page's type, title, row count, sid, tid and header type.
 * These are built into a goods_show_linear route, which is then encoded as the url of a container
 * route.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.net.Uri;
import android.util.Log;

import com.github.mzule.activityrouter.router.Routers;
import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

/**
 * Description: 进入商品列表
 */
@EBean
public class OpenGoodsShowHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);

        try {
            //传入参数中必包含 type，用于获取列表，包含 title
            String type = data.optString("type");
            // title is required. getString throws without it, and the catch logs the error, so
            // nothing opens.
            String title = data.getString("title");
            //一列显示个数
            int rows = data.optInt("rows", 1);
            String sid = data.optString("sid");
            String tid = data.optString("tid");
            String headType = data.optString("headerType", "type_header_normal");
            // Parameters are joined with %26, the percent-encoded form of &, and then Uri.encode
            // encodes the whole inner route once more.
            Routers.open(context, "ylmg://container?url=" + Uri.encode("ylmg://goods_show_linear?title=" + title + "%26type=" + type + "%26gridRow=" + rows + "%26headerType=" + headType + "%26sid=" + sid + "%26tid=" + tid));
        } catch (Exception e) {
            Log.e("OpenGoodsShowHandler", "open goods show failed", e);
        }
    }
}

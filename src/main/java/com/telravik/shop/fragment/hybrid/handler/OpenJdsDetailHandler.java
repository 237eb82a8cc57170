/*
 * Opens the professor_detail route for the id the page sends in jumpData, encoded as the url of a
 * container route. An empty or missing id opens nothing.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.net.Uri;
import android.text.TextUtils;

import com.github.mzule.activityrouter.router.Routers;
import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

/**
 * Description: 打开鉴定师详情
 */
@EBean
public class OpenJdsDetailHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);
        String jdsId = data.optString("jumpData");
        if (!TextUtils.isEmpty(jdsId)) {
            // jdsid follows the title after %26, so both values stay inside the encoded inner
            // route.
            Routers.open(context, "ylmg://container?url=" + Uri.encode("ylmg://professor_detail?title=鉴定师详情%26jdsid=" + jdsId));
        }
    }
}

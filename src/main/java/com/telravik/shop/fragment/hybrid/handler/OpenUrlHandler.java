/*
 * Opens the "jumpData" address in a hybrid page with a back button, titled with "title". Beta site
 * addresses are rewritten to the production host and ampersands are escaped. The page route is
 * then wrapped in a container route and opened through Routers.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.net.Uri;

import com.github.mzule.activityrouter.router.Routers;
import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开正常的url  回到上一页
 */
@EBean
public class OpenUrlHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);
        try {
            String title = data.getString("title");
            String url = data.getString("jumpData");
            // Only a matching prefix is rewritten; addresses on other hosts pass through
            // unchanged.
            if (url.startsWith("http://beta-www.shop.example/")) {
                url = url.replace("http://beta-www.shop.example/", "http://www.shop.example/");
            } else if (url.startsWith("http://www.shop.example/")) {
                url = url.replace("http://www.shop.example/", "http://www.shop.example/");
            }
            // Turning & into %26 keeps the page's own query parameters from being split off as
            // route parameters; for example a=1&b=2 becomes a=1%26b=2 before the Uri.encode calls
            // below.
            url = url.replace("&", "%26");
            // title goes into the inner route unencoded; the whole inner route is then encoded so
            // it travels as the single url parameter of the container route.
            Routers.open(context, "ylmg://container?url=" + Uri.encode("ylmg://hybrid?type=hybrid_type_normal_back_url&title=" + title + "&urlParam=" + Uri.encode(url)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}

/*
 * Opens the router URL that the page puts in its url field, passing it straight to the activity
 * router.
 */
package com.telravik.shop.fragment.hybrid.handler;

import com.github.mzule.activityrouter.router.Routers;
import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class OpenActivityHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);
        try {
            // getString throws when url is missing. In that case the exception is only printed,
            // and nothing opens.
            String routerUrl = data.getString("url");
            //直接跳转activity
            Routers.open(context, routerUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

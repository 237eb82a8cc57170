/*
 * Bridge handler that answers the page with common app parameters as JSON. Platform and version
 * are always included, and the URL-encoded stored access token is added when a user is logged in.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.net.Uri;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.ixririx.libs.utils.PreferenceUtil;
import com.telravik.shop.AppConfig;
import com.telravik.shop.OGGWApplication_;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAppLifeCommonParamHandler extends BaseWVJBHandler{
    @Override
    public void handle(JSONObject jsonObject, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(jsonObject, responseCallback);
        try {
            JSONObject data = new JSONObject();
            data.put("platform","android");
            // Dots are stripped, so the version is sent as 1902.
            data.put("iversion","1.9.02".replace(".",""));
            if (AppConfig.userInfo != null){
                data.put("accessToken", Uri.encode(PreferenceUtil.getString(OGGWApplication_.getInstance(), "authuser")));
                // Area, latitude and longitude are added only when a location is also known. A
                // JSON error skips the reply entirely.
                if (AppConfig.location != null){
                    data.put("area",AppConfig.location.getCityId());
                    data.put("lat",AppConfig.location.getLat());
                    data.put("lng",AppConfig.location.getLng());
                }
            }
            handlerCallBack(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

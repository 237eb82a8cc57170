/*
 * Answers a web page's request for the signed-in user by building a JSON string and handing it to
 * handlerCallBack: "{}" when no user is signed in, otherwise an object with a numeric "uid" and a
 * quoted "ticket".
 */
package com.telravik.shop.fragment.hybrid.handler;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.telravik.shop.GlobalConfig;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

@EBean
public class UserInfoHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data,responseCallback);
        String json=GlobalConfig.user==null?"{}":"{\"uid\":"+GlobalConfig.user.getUid()+",\"ticket\":\""+GlobalConfig.user.getTicket()+"\"}";
        handlerCallBack(json);
    }
}

/*
 * Answers a page's login check. For a signed-in user, it replies at once with an empty string. For
 * a signed-out user, it posts an open-fragment event carrying the login route, so the hosting
 * screen can show login, and sends no reply from here.
 */
package com.telravik.shop.fragment.hybrid.handler;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.fragment.hybrid.model.HybridOpenForResultModel;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Description: 检查是否登录
 */
@EBean
public class CheckLoginHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);
        //检查是否登录，如果未登录则先登录
        if (GlobalConfig.user == null) {
            HybridOpenForResultModel model = new HybridOpenForResultModel(-1, "ylmg://user_login");
            EventBus.getDefault().post("hybrid_tag_open_fragment", new Object[]{model});
        } else {
            handlerCallBack("");
        }
    }
}

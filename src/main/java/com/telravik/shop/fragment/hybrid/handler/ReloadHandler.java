/*
 * Ignores the passed data and posts a hybrid_tag_reload event on the default EventBus, with an
 * EventBus NULL object as its only payload.
 */
package com.telravik.shop.fragment.hybrid.handler;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

/**
 * 重新刷新
 */
@EBean
public class ReloadHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);
        EventBus.getDefault().post("hybrid_tag_reload", new Object[]{new NULL()});
    }
}

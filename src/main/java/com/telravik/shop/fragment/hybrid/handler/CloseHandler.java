/*
 * Asks the hosting screen to pop the current hybrid page by posting the pop event with a NULL
 * placeholder argument. The payload is ignored, and no reply goes back.
 */
package com.telravik.shop.fragment.hybrid.handler;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

@EBean
public class CloseHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);
        EventBus.getDefault().post("hybrid_tag_pop", new Object[]{new NULL()});
    }
}

/*
 * Answers the bridge call by opening the container activity on the editable address-query route.
 * The payload is ignored, and no reply is sent to the page.
 */
package com.telravik.shop.fragment.hybrid.handler;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.telravik.shop.activity.ContainerActivity_;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

@EBean
public class AddAddressHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);
        ContainerActivity_.intent(context).url("ylmg://address_query?type=tag_address_editable").start();
    }
}

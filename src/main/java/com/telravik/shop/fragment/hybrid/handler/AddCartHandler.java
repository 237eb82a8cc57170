/*
 * Handles the page's add-to-cart notice. A signed-out user is sent to the login route inside the
 * container. A signed-in user causes a cart-count refresh event to be posted.
 */
package com.telravik.shop.fragment.hybrid.handler;

import com.github.mzule.activityrouter.router.Routers;
import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.telravik.shop.GlobalConfig;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

@EBean
public class AddCartHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);
        if (GlobalConfig.user == null) {
            Routers.open(context, "ylmg://container?url=ylmg://user_login");
        } else {
            // The event carries an empty argument array, so nothing about the added item is passed
            // to subscribers.
            EventBus.getDefault().post("tag_update_car_num", new Object[0]);
        }
    }
}

/*
 * Ignores the passed data and posts an event tagged hybrid_tag_open_fragment on the default
 * EventBus, carrying a model that holds the encoded service page route; whichever subscriber
 * listens for that tag does the opening.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.net.Uri;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.fragment.hybrid.model.HybridOpenForResultModel;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/*
Asks the hybrid fragment to open the GlobalConfig.URL_SERVICE_MM page.
*/
@EBean
public class OpenServiceMMHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);
        // Uri.encode keeps the service address's own query characters inside the urlParam value
        // rather than letting them become route parameters.
        HybridOpenForResultModel hybridOpenForResultModel = new HybridOpenForResultModel(-1, "ylmg://hybrid?type=hybrid_type_none&urlParam=" + Uri.encode(GlobalConfig.URL_SERVICE_MM));
        EventBus.getDefault().post("hybrid_tag_open_fragment", new Object[]{hybridOpenForResultModel});
    }
}

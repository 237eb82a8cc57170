/*
 * Hands a page's jump request to IntentFilterClass.intentFilter, the same dispatcher the home page
 * uses. title, jumpType and jumpData are copied into a Bundle, and jumpType is also passed to
 * choose the destination.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.os.Bundle;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.telravik.shop.utility.IntentFilterClass;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

@EBean
public class JumpPageHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);
        // {jumpType, jumpData, title}: the same jumps as the home page's (IntentFilterClass)
        Bundle b = new Bundle();
        // The title is stored under the key detail, not title. Missing fields become empty
        // strings.
        b.putString("detail", data.optString("title"));
        b.putString("jumpType", data.optString("jumpType"));
        b.putString("jumpData", data.optString("jumpData"));
        IntentFilterClass.intentFilter(context, data.optString("jumpType"), b);
    }
}

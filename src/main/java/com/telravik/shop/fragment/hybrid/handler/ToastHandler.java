/*
 * Shows a short toast with the text the web page sends in "message", URL-decoded first so
 * percent-escaped text shows as written.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

@EBean
public class ToastHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        String message = data.optString("message");
        // optString gives an empty string when "message" is missing, so a missing or empty message
        // shows nothing.
        if (!TextUtils.isEmpty(message)) {
            message = Uri.decode(message);
            Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
        }
    }
}

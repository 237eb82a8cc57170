/*
 * Opens a store page in PublicJsActivity for the seller id that a web page sends. The integer
 * "jumpData" becomes the id, a small JSON param string and a storeinfo.html page path, and the
 * decoded "title" becomes the detail text. All four go into one Bundle, passed as extra "b".
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.telravik.shop.activity.main.PublicJsActivity;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class OpenShopHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);
        try {
            // getInt also accepts a numeric string, but a missing or non-numeric value throws and
            // nothing opens; for example jumpData 42 gives param {"id":42} and url
            // storeinfo.html?id=42.
            int sellerId = data.getInt("jumpData");
            String param = "{\"id\":" + sellerId + "}";
            Bundle b = new Bundle();
            b.putInt("id", sellerId);
            b.putString("param", param);
            b.putString("url", "storeinfo.html?id=" + sellerId);
            // Uri.decode undoes any percent-encoding the page applied to the title.
            b.putString("detail", Uri.decode(data.getString("title")));
            Intent intent = new Intent(context, PublicJsActivity.class);
            intent.putExtra("b", b);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

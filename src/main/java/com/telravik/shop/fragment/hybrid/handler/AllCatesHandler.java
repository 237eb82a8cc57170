/*
 * Bridge handler that opens the group shop list for a category id taken from the request, passing
 * the title double-encoded and the id as-is in the route URL.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.net.Uri;
import android.text.TextUtils;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.telravik.shop.fragment.hybrid.model.OpenActivityModel;
import com.telravik.shop.router.UrlRouter;

import org.json.JSONException;
import org.json.JSONObject;

public class AllCatesHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject jsonObject, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(jsonObject, responseCallback);
        String cid = jsonObject.optString("goods_id");
        String title = jsonObject.optString("title");
        // Without a top-level goods_id, the id is read from a nested jumpData object. If jumpData
        // is not an object, its plain string value is used instead, and an empty result ends the
        // handler with no navigation.
        if(TextUtils.isEmpty(cid))
            try{
                jsonObject = jsonObject.getJSONObject("jumpData");
                cid = jsonObject.getString("goods_id");
            }catch (JSONException e){
                cid = jsonObject.optString("jumpData");
            }
        if(TextUtils.isEmpty(cid)) return;
        OpenActivityModel openActivityModel = new OpenActivityModel("ylmg://group_shops_list?title="+Uri.encode(Uri.encode(title))+"&cid="+cid);
        UrlRouter.open(context, openActivityModel);
    }
}

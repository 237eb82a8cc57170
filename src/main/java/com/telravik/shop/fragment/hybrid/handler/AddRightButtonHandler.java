/*
 * Turns a page request into a native top-right button. The bridge payload is URL-decoded, parsed
 * by Gson into a share model and posted on the event bus, where the hosting screen can pick it up.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.telravik.shop.fragment.hybrid.model.HybridAddShareModel;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Description:  添加右上角按钮
 */
@EBean
public class AddRightButtonHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);
        Gson gson = new Gson();
        // Uri.decode runs over the whole JSON text, so percent-escapes in any field are undone
        // before Gson parses it.
        HybridAddShareModel shareModel = gson.fromJson(Uri.decode(data.toString()), HybridAddShareModel.class);
        if (!TextUtils.isEmpty(shareModel.getThumImageUrl())) {
            EventBus.getDefault().post("hybrid_tag_add_right_button", new Object[]{shareModel});
        }
    }
}

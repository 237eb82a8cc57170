/*
 * Opens an image-viewing screen when the web page asks for it: the "jumpData" object from the
 * bridge message is passed on as a JSON string in the "param" extra of ShowImageActiviy. If
 * "jumpData" is missing or is not an object, the exception is printed and no screen opens.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Intent;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.telravik.shop.activity.personal.ShowImageActiviy;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class ShowPictureHandler extends BaseWVJBHandler{

    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data,responseCallback);
        try {
            JSONObject js=data.getJSONObject("jumpData");
            Intent intent=new Intent(context, ShowImageActiviy.class);
            intent.putExtra("param",js.toString());
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Bridge handler that replies with the stored auth user and can force a login first. When jumpData
 * is 0 and nobody is logged in, it opens the login page and answers later from onActivityResult.
 * Any other case replies at once.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Intent;
import android.text.TextUtils;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.ixririx.libs.utils.PreferenceUtil;
import com.telravik.shop.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAppUserInfo extends BaseWVJBHandler{
    @Override
    public void handle(JSONObject jsonObject, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(jsonObject, responseCallback);
        // A missing jumpData also reads as 0, so the login check is the default behaviour.
        int checkLogin = jsonObject.optInt("jumpData");
        if (checkLogin == 0){
            if (AppConfig.userInfo == null){
                mBridgeInterface.openUrlForResult(this,"ylmg://user_login",0);
            }else {
                responseSuccess();
            }
        }else {
            responseSuccess();
        }
    }

    /**
     * Replies with code 1 and adds authuser only when a non-empty value is stored.
     */
    void responseSuccess(){
        try {
            JSONObject data = new JSONObject();
            data.put("code",1);
            String userInfo = PreferenceUtil.getString(context, "authuser");
            if (!TextUtils.isEmpty(userInfo))
                data.put("authuser",userInfo);
            handlerCallBack(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies with code 4001 and a fixed message.
     */
    void responseError(){
        try {
            JSONObject data = new JSONObject();
            data.put("code",4001);
            data.put("msg","用户取消登录");
            handlerCallBack(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 153: result code returned by the login page on success
        if (requestCode == 0 && resultCode == 153){
            // Any other request code or result code is reported through responseError.
            responseSuccess();
        }else
            responseError();
    }
}

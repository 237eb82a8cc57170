/*
 * Bridge handler that links a WeChat login to the current user. handle starts the WeChat auth
 * request, or shows a toast when WeChat is not installed. The auth data later arrives through
 * doAction, is parsed into wechatLoginPo and is sent with the user's phone number through the
 * sign-up model. A result code of 1 answers the page with a gotoWxOauth type; any other code
 * toasts the server message.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.app.Dialog;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telravik.shop.AppConfig;
import com.telravik.shop.rpc.SignUpModel_;
import com.telravik.shop.wxapi.po.WechatLoginPo;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.res.StringRes;
import org.json.JSONObject;

@EBean
public class OpenWxOauthHandler extends BaseWVJBHandler{
    /**
     * These strings are filled from string resources of the same name by the annotation processor.
     */
    @StringRes
    String toast_no_wechat;
    @StringRes
    String progress_message;
    @StringRes
    String toast_error_message;
    @Override
    public void handle(JSONObject jsonObject, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(jsonObject, responseCallback);
        openWX();
    }

    /**
     * sendReq only hands the request to WeChat with the snsapi_userinfo scope and a fixed state;
     * nothing is replied to the page at this point.
     */
    void openWX(){
        IWXAPI api = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID",true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (api.isWXAppInstalled()){
            SendAuth.Req req=new SendAuth.Req();
            req.scope="snsapi_userinfo";
            req.state="namei_wx_login_ylmg";
            api.sendReq(req);
        }else
            Action.$Toast(toast_no_wechat);
    }

    @Override
    public void doAction(String data) {
        wechatLoginPo = new Gson().fromJson(data,WechatLoginPo.class);
        uploadOauthLoginToServer();
    }

    @ServerModel
    @Model(query="{new com.google.gson.Gson().toJson(wechatLoginPo)}",lazy = true,orderBy = "bindMobileAuth",async = true)
    SignUpModel_ oauthLoginModel;
    WechatLoginPo wechatLoginPo;

    void uploadOauthLoginToServer(){
        final Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        oauthLoginModel = new SignUpModel_();
        oauthLoginModel.setAuthType("wx");
        oauthLoginModel.setTel(AppConfig.userInfo.getTel());
        // A failed put shows the error toast, and the progress dialog is dismissed whether or not
        // the put fails.
        Action.$PutModel(oauthLoginModel);
        if (Action.$PutModel.Failed) {
            Action.$Toast(toast_error_message);
            dialog.dismiss();
        }
        dialog.dismiss();
        if (oauthLoginModel.getCode() == 1){
            handlerCallBack("{\"type\":\"gotoWxOauth\"}");
        }else {
            Action.$Toast(oauthLoginModel.getMsg());
        }
    }
}

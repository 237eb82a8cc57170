/*
 * Opens the payment page for an order that a web page asks for, or sends the user to the login
 * route when no user id is stored. The order number and amount come from a nested "jumpData"
 * object when one is present, otherwise from the passed object itself. They go into a pay_order
 * route that is started in a container activity, and the current activity is then finished.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.app.Activity;
import android.text.TextUtils;

import com.github.mzule.activityrouter.router.Routers;
import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.service.PersonInfoHelper;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class OpenPayHandler extends BaseWVJBHandler {
    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);
        //判断是否有登陆过
        if (TextUtils.isEmpty(PersonInfoHelper.getId())) {
            // An empty stored user id means nobody is logged in, so only the login route opens and
            // no order page starts.
            Routers.open(context, "ylmg://container?url=ylmg://user_login");
        } else {
            try {
                // Order fields come either inside "jumpData" or directly in the passed object
                String jumpData;
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // case falls back to reading the whole object.
                if (data.isNull("jumpData")) {
                    jumpData = data.toString();
                } else {
                    jumpData = data.getJSONObject("jumpData").toString();
                }
                JSONObject jsonObject = new JSONObject(jumpData);
                // optString gives "" for a missing field, so the pay route still opens, with an
                // empty order_sn or pay_amount, instead of failing.
                String orderSn = jsonObject.optString("order_sn");
                String orderMoney = jsonObject.optString("order_money");
                ContainerActivity_.intent(context).url("ylmg://pay_order?order_sn=" + orderSn + "&pay_amount=" + orderMoney + "&type=type_pay_normal").start();
                //finish当前页面
                Activity activity = (Activity) context;
                activity.finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

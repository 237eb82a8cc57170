/*
 * Opens the order-confirmation page for cart items, or sends a signed-out user to login. Cart ids
 * come from jumpData when that field is present, otherwise from the payload itself. They are built
 * into a preCreate query, which is encoded inside a hybrid route, and that route is encoded again
 * inside a container route.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.net.Uri;
import android.text.TextUtils;

import com.github.mzule.activityrouter.router.Routers;
import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.telravik.shop.service.PersonInfoHelper;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:  控制构建访问连接
 */
@EBean
public class OpenBuyHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);
        if (TextUtils.isEmpty(PersonInfoHelper.getId())) {
            Routers.open(context, "ylmg://container?url=ylmg://user_login");
        } else {
            try {
                String param = "";
                // isNull is true both for a missing key and for a JSON null.
                if (data.isNull("jumpData")) {
                    param = data.toString();
                } else {
                    JSONObject jumpData = data.getJSONObject("jumpData");
                    param = jumpData.toString();
                }
                JSONObject jsonObject = new JSONObject(param);
                StringBuffer query = new StringBuffer();
                String str = jsonObject.optString("cart_ids");
                // Each id becomes its own cart_ids[] key, joined by %26. For example, "12,34" ends
                // up as cart_ids[]=12%26cart_ids[]=34.
                if (str.contains(",")) {
                    str = str.replaceAll(",", "%26cart_ids[]=");
                }
                query.append("cart_ids[]=" + str);
                // Any direct value that is present and not null, whatever it is, adds direct=1.
                if (!jsonObject.isNull("direct")) {
                    query.append("%26direct=1");
                }
                Routers.open(context, "ylmg://container?url=" + Uri.encode("ylmg://hybrid?type=hybrid_type_normal_back_url_buy&title=" + "确认订单" + "&urlParam=" + Uri.encode("http://www.shop.example/order/preCreate?" + query.toString())));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Creates an order from a web page's quantity, goods_id and ylhid for the logged-in user and, on
 * success, opens the pay_order page with the order number and amount the server returns. Without a
 * GlobalConfig.user, the login route opens instead. handle fills the orderCreateYymgModel field
 * and putCreateOrderToServer sends it; OpenYymgHandler_ overrides the send so that it runs
 * asynchronously through callbacks.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.app.Dialog;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.router.Routers;
import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.rpc.OrderCreateYymgModel_;
import com.telravik.shop.service.PersonInfoHelper;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class OpenYymgHandler extends BaseWVJBHandler {
    /**
     * A server-backed model; these annotations make OpenYymgHandler_ load an instance in the
     * background at init, with orderBy "create".
     */
    @ServerModel
    @Model(async = true, orderBy = "create")
    OrderCreateYymgModel_ orderCreateYymgModel;
    /**
     * Toast text shown when sending the order fails.
     */
    String toast_error_create_order = "网络连接失败";

    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback) {
        super.handle(data, responseCallback);
        if (GlobalConfig.user != null) {
            try {
                // getInt and getString throw on a missing field, so a request that lacks any of
                // the three stops at the printed trace.
                int quantity = data.getInt("quantity");
                String goods_id = data.getString("goods_id");
                String yyh_id = data.getString("ylhid");
                // A fresh model replaces any instance loaded at init, so each call sends only this
                // call's fields.
                orderCreateYymgModel = new OrderCreateYymgModel_();
                orderCreateYymgModel.setGoodsId(goods_id);
                orderCreateYymgModel.setYlhid(yyh_id);
                orderCreateYymgModel.setQuantity(quantity);
                // The uid comes from PersonInfoHelper, not from the GlobalConfig.user checked
                // above.
                orderCreateYymgModel.setUid(PersonInfoHelper.getId());

                putCreateOrderToServer();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Routers.open(context, "ylmg://container?url=ylmg://user_login");
        }
    }

    /**
     * Shows a dialog, sends the model, then decides by the server code: 1 opens payment with the
     * returned order_sn and pay_amount, and any other code toasts the server's msg.
     * OpenYymgHandler_ replaces this method and runs these steps in the put's done and failed
     * callbacks.
     */
    void putCreateOrderToServer() {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.show();
        Action.$PutModel(orderCreateYymgModel);
        if (Action.$PutModel.Failed) {
            Action.$Toast(toast_error_create_order);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (orderCreateYymgModel.getCode() == 1) {
            ContainerActivity_.intent(context).url("ylmg://pay_order?order_sn=" + orderCreateYymgModel.getData().getOrder_sn() + "&pay_amount=" + orderCreateYymgModel.getData().getPay_amount() + "&type=type_pay_yymg").start();
        } else {
            Action.$Toast(orderCreateYymgModel.getMsg());
        }

    }

}

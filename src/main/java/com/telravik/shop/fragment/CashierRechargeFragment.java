/*
 * Lets the user choose Alipay or WeChat, enter an amount and pay a recharge through a two-step
 * server exchange. Submitting reads the chosen payment type and the typed amount, then loads the
 * create-order model. On success it stores the order number and loads the charge model, whose data
 * is serialized with Gson and handed to the payment activity. onActivityResult receives the
 * outcome. It shows a success dialog that also closes the fragment, or a failure dialog that only
 * dismisses itself.
 */
package com.telravik.shop.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.pingplusplus.android.PaymentActivity;
import com.telravik.base.BaseAddRightButtonFragment;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.rpc.CashierCenterChargeModel_;
import com.telravik.shop.rpc.CashierCenterRechargeCreateOrderModel_;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@Router(value = "cashier_recharge")
@EFragment(R.layout.fragment_cashier_center_recharge_layout)
public class CashierRechargeFragment
    extends BaseAddRightButtonFragment
{

    /**
     * These four fields fill the {uid}, {money}, {payType} and {orderSn} placeholders in the model
     * queries below, so each must be set before the matching load.
     */
    String uid;
    String money;
    String payType;
    String orderSn;
    @ViewById
    ImageView unselectimg_alipay;
    @ViewById
    ImageView selectimg_wechat;
    @ViewById
    ImageView unselectimg_wechat;
    @ViewById
    ImageView selectimg_alipay;
    @ViewById
    AutoRelativeLayout rel_alipay;
    @ViewById
    AutoRelativeLayout rel_wechat;
    @ViewById
    EditText et_recharge_money;
    @ViewById
    TextView tv_recharge_submit;
    @StringRes
    String toast_error_message;
    /**
     * Both models are lazy and asynchronous: neither is fetched until its update method loads it.
     * The order number from this response becomes the charge model's query.
     */
    @Model(lazy = true, async = true, query = "uid={uid}&money={money}&payType={payType}", orderBy = "cashier_center_create_order")
    @ServerModel
    CashierCenterRechargeCreateOrderModel_ cashierCenterRechargeCreateOrderModel;
    @Model(lazy = true, async = true, query = "orderSn={orderSn}", orderBy = "cashier_charge")
    @ServerModel
    CashierCenterChargeModel_ cashierCenterChargeModel;

    @Override
    public void initViews() {
        super.initViews();
        toolbar.setTitle("充值");
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        toolbar
            .setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop();
                }

            });
        toolbar.setBackgroundResource(R.color.orange);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // With no logged-in user, uid stays unset for the order query.
        if (GlobalConfig.user != null) {
            uid = GlobalConfig.user.getUid();
        }
    }

    /**
     * The four images encode the choice as a pair: the selected Alipay image and the unselected
     * WeChat image show together, and these two handlers swap the pair.
     */
    @Click
    void rel_alipay() {
        selectimg_alipay.setVisibility(View.VISIBLE);
        unselectimg_wechat.setVisibility(View.VISIBLE);
        selectimg_wechat.setVisibility(View.GONE);
        unselectimg_alipay.setVisibility(View.GONE);
    }

    @Click
    void rel_wechat() {
        selectimg_alipay.setVisibility(View.GONE);
        unselectimg_wechat.setVisibility(View.GONE);
        selectimg_wechat.setVisibility(View.VISIBLE);
        unselectimg_alipay.setVisibility(View.VISIBLE);
    }

    @Click
    void tv_recharge_submit() {
        // Only the selected Alipay image's visibility is read; whenever it is not VISIBLE, the
        // type is wx.
        if (selectimg_alipay.getVisibility() == View.VISIBLE) {
            payType = "alipay";
        } else {
            payType = "wx";
        }
        // The raw text, possibly empty, becomes the money parameter; no numeric check happens
        // here.
        money = et_recharge_money.getText().toString();
        updateCashierCenterRechargeCreateOrderModelFromServer();
    }

    void updateCashierCenterRechargeCreateOrderModelFromServer() {
        Action.$LoadModel(cashierCenterRechargeCreateOrderModel);
        if (Action.$LoadModel.Failed) {
            Action.$Toast(toast_error_message);
        }
        // Code 1 means the order was created. Its number is stored before the charge load, because
        // that query reads orderSn.
        if (cashierCenterRechargeCreateOrderModel.getCode() == 1) {
            orderSn = cashierCenterRechargeCreateOrderModel.getData().getOrderSn();
            updateCashierCenterChargeModelFromServer();
        } else {
            Action.$Toast(cashierCenterRechargeCreateOrderModel.getMsg());
        }
    }

    void updateCashierCenterChargeModelFromServer() {
        Action.$LoadModel(cashierCenterChargeModel);
        if (Action.$LoadModel.Failed) {
            Action.$Toast(toast_error_message);
        }
        if (cashierCenterChargeModel.getCode() == 1) {
            Intent intent = new Intent(getActivity(), PaymentActivity.class);
            // The charge data goes as JSON under the extra key the payment activity reads. Request
            // code 1 is matched again in onActivityResult.
            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", new Gson().toJson(cashierCenterChargeModel.getData()));
            startActivityForResult(intent, 1);
        } else {
            Action.$Toast(cashierCenterChargeModel.getMsg());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, or with another request code, are ignored.
        if (data != null && requestCode == 1) {
            String result = data.getExtras().getString("pay_result");
            final Dialog dialog = new Dialog(getContext());
            // Success needs both RESULT_OK (-1) and a pay_result of exactly success. Anything
            // else, including a cancelled payment, shows the failure dialog.
            if (resultCode == -1 && !TextUtils.isEmpty(result) && result.equals("success")) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_charge_success, null);
                TextView tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);
                tv_ensure
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Confirming the success dialog also leaves the recharge screen. The
                            // failure dialog only closes, so the user can try again.
                            pop();
                        }
                    });
                dialog.setContentView(view);
                dialog.show();
            } else {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_charge_failed, null);
                TextView tv_ensure = (TextView) view.findViewById(R.id.bt_ensure);
                tv_ensure
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                dialog.setContentView(view);
                dialog.show();
            }
        }
    }

}

/*
 * Payment screen for an existing order: the user picks Alipay or WeChat, the server is asked for a
 * charge, and the charge is passed to the Ping++ PaymentActivity. initViews fills in the amount
 * and order number from fragment arguments, defaults type to normal and prepares the
 * leave-checkout dialog used by both the toolbar arrow and the back key. The pay button chooses
 * one of two server models by type, fills in the order number and channel, and starts
 * PaymentActivity with request code 1 when the server answers with code 1. onActivityResult then
 * sends the outcome to PayResultActivity.
 */
package com.telravik.shop.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.ixririx.libs.utils.OgowUtils;
import com.pingplusplus.android.PaymentActivity;
import com.telravik.base.BaseFragment;
import com.telravik.shop.R;
import com.telravik.shop.activity.main.NewGoodsActivity;
import com.telravik.shop.activity.moneyrelate.PayResultActivity;
import com.telravik.shop.rpc.PayOrderModel_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.simple.eventbus.Subscriber;

@Router("pay_order")
@EFragment(R.layout.activity_order_pay)
public class PayOrderFragment extends BaseFragment {
    /**
     * An event posted with this tag pops this fragment.
     */
    public static final String TAG_FINISH = "tag_finish";
    /**
     * Values of type that tv_pay_money recognises. Any other value makes the pay button do
     * nothing.
     */
    public static final String TYPE_PAY_NORMAL = "type_pay_normal";
    public static final String TYPE_PAY_YYMG = "type_pay_yymg";


    @ViewById(R.id.rel_alipay)
    RelativeLayout rel_alipay;
    @ViewById(R.id.rel_wechat)
    RelativeLayout rel_wechat;
    @ViewById(R.id.tv_order_number)
    TextView tv_order_number;
    @ViewById(R.id.selectimg_alipay)
    ImageView selectimg_alipay;
    @ViewById(R.id.unselectimg_alipay)
    ImageView unselectimg_alipay;
    @ViewById(R.id.selectimg_wechat)
    ImageView selectimg_wechat;
    @ViewById(R.id.unselectimg_wechat)
    ImageView unselectimg_wechat;
    @ViewById(R.id.tv_total_money)
    TextView tv_total_money;
    @ViewById
    Toolbar toolbar;
    @ViewById(R.id.tv_pay_money)
    TextView tv_pay_money;

    @FragmentArg
    String type;

    @FragmentArg
    String pay_amount;
    @FragmentArg
    String order_sn;



    @StringRes
    String toast_error_message;
    @StringRes
    String progress_message;

    /**
     * Used when type is normal. Each pay attempt builds a fresh instance before sending it.
     */
    @Model(async = true, orderBy = "orderPay")
    @ServerModel
    PayOrderModel_ normalPayOrderModel;

    @Model(async = true, orderBy = "yymgOrderPay")
    @ServerModel
    PayOrderModel_ yymgPayOrderModel;

    /**
     * Created in initViews. The toolbar arrow and onBackPressedSupport both show it, so it must
     * exist before either can fire.
     */
    AlertDialog backDialog;



    @AfterViews
    void initViews() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backDialog.show();
            }
        });
        toolbar.setTitle("支付订单");
        toolbar.setBackgroundColor(Color.WHITE);
        // An empty or missing type argument falls back to the normal payment flow.
        if (TextUtils.isEmpty(type))
            type = TYPE_PAY_NORMAL;
        tv_total_money.setText(pay_amount);
        tv_order_number.setText(order_sn);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle("确认要离开收银台？")
                .setMessage("您的订单在23小时59分钟内未支付将被取消,请尽快完成支付。")
                .setPositiveButton("确认离开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leaving replaces this fragment with the order_main route at index 1.
                        Routers.replace(PayOrderFragment.this, "ylmg://order_main?index=1", false);
                    }
                })
                .setNegativeButton("继续支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        backDialog = builder.create();
    }

    @Click
    void rel_alipay() {

        // The selected method is stored only in the visibility of the four images. The pay methods
        // test selectimg_alipay to pick the channel, so these pairs must stay in step.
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
     void tv_pay_money() {


        // type is non-null once initViews has run, which the switch on a String requires.
        switch (type) {
            case TYPE_PAY_NORMAL:
                putNormalOrderPayModelToServer();
                break;
            case TYPE_PAY_YYMG:
                putYymgOrderPayModelToServer();
                break;
        }

    }


    @Subscriber(tag = TAG_FINISH)
    void getFinishData() {
        pop();
    }



    @Override
    public boolean onBackPressedSupport() {
        // Back toggles the dialog rather than leaving, and returning true consumes the key.
        if (backDialog.isShowing())
            backDialog.dismiss();
        else
            backDialog.show();
        return true;
    }

    void putYymgOrderPayModelToServer() {
        yymgPayOrderModel = new PayOrderModel_();
        yymgPayOrderModel.setOrder_sn(order_sn);


        // Any state other than the Alipay image being visible is sent as WeChat.
        if (selectimg_alipay.getVisibility() == View.VISIBLE) {
            yymgPayOrderModel.setChannel("alipay");
        } else {
            yymgPayOrderModel.setChannel("wx");
        }
        // The progress dialog stays up while the model is sent and is dismissed before the reply
        // is inspected.
        Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        Action.$PutModel(yymgPayOrderModel);
        if (Action.$PutModel.Failed) {
            dialog.dismiss();
            Action.$Toast(toast_error_message);
        }
        dialog.dismiss();
        // On code 1, the server's data is serialised to JSON as the charge extra. Request code 1
        // is the only one onActivityResult accepts.
        if (yymgPayOrderModel.getCode() == 1) {
            Intent intent1 = new Intent(getActivity(), PaymentActivity.class);
            intent1.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", new Gson().toJson(yymgPayOrderModel.getData()));
            startActivityForResult(intent1, 1);
        } else {
            Action.$Toast(yymgPayOrderModel.getMsg());
        }
    }

    void putNormalOrderPayModelToServer() {
        normalPayOrderModel = new PayOrderModel_();
        normalPayOrderModel.setOrder_sn(order_sn);


        if (selectimg_alipay.getVisibility() == View.VISIBLE) {
            normalPayOrderModel.setPayment_type("alipay");
        } else {
            // The normal flow sets payment_type with "ping_wx", whereas the yymg flow sets channel
            // with "wx".
            normalPayOrderModel.setPayment_type("ping_wx");
        }
        Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        Action.$PutModel(normalPayOrderModel);
        if (Action.$PutModel.Failed) {
            dialog.dismiss();
            Action.$Toast(toast_error_message);
        }
        dialog.dismiss();
        if (normalPayOrderModel.getCode() == 1) {
            Intent intent1 = new Intent(getActivity(), PaymentActivity.class);
            intent1.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", new Gson().toJson(normalPayOrderModel.getData()));
            startActivityForResult(intent1, 1);
        } else {
            Action.$Toast(normalPayOrderModel.getMsg());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Ignores results that carry no data or come from another request.
        if (data == null || requestCode != 1) {
            return;
        }
        // 支付页面返回处理
        String result = data.getExtras().getString("pay_result");
        if (resultCode == Activity.RESULT_OK) {

            String errorMsg = data.getExtras().getString("error_msg");
            String extraMsg = data.getExtras().getString("extra_msg");
            // Only a "success" result passes the order number on and pops this fragment. Any other
            // OK result reports "fail" with an empty order number, and the user stays on the
            // payment screen.
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                // 支付成功
                Intent intent = new Intent(getActivity(), PayResultActivity.class);
                intent.putExtra("Activity", "" + getActivity());
                intent.putExtra("result", result);
                intent.putExtra("orderNo", order_sn);
                startActivity(intent);
                pop();
            } else {
                // fail
                Intent intent = new Intent(getActivity(), PayResultActivity.class);
                intent.putExtra("Activity", "" + getActivity());
                intent.putExtra("result", "fail");
                intent.putExtra("orderNo", "");
                startActivity(intent);
            }
        } else {

            // A non-OK result code forwards whatever pay_result held, together with the order
            // number.
            Intent intent = new Intent(getActivity(), PayResultActivity.class);
            intent.putExtra("Activity", "" + getActivity());
            intent.putExtra("result", result);
            intent.putExtra("orderNo", order_sn);
            startActivity(intent);

        }
        // The toast depends only on the result string, so it is shown for "success" whatever the
        // result code.
        if ("success".equals(result)) {
            OgowUtils.toastLong("下单成功，等待收货哦");
        }
    }





    //跳转url
    public void jumpUrl(String url) {

        // A null or empty url does nothing.
        if (!TextUtils.isEmpty(url)) {
            Intent _intent = new Intent();
            _intent.putExtra("url", url);

            _intent.setClass(getActivity(), NewGoodsActivity.class);
            int currentapiVersion = Integer.valueOf(Build.VERSION.SDK);
            startActivity(_intent);
            // The slide animation is applied only when the SDK level parsed from Build.VERSION.SDK
            // is above 5.
            if (currentapiVersion > 5) {
                getActivity().overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
            }
        }
    }



}

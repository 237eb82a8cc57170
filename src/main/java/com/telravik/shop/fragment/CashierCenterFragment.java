/*
 * Shows the cashier center screen and the account's authorization state. Each onResume asks the
 * server whether the user is authorized, and the reply's points and status choose between two
 * panels. Taps start authorization, which opens the server-supplied URL in a hybrid page. They
 * also revoke it after a confirmation dialog, or open the detail, recharge and online pages
 * through route URLs. The uid is read in initViews and fills the {uid} placeholder in each model's
 * query.
 */
package com.telravik.shop.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.base.BaseAddRightButtonFragment;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.rpc.CashierCenterAuthModel_;
import com.telravik.shop.rpc.CashierCenterAuthOutModel_;
import com.telravik.shop.rpc.CashierCenterIsAuthModel_;
import com.telravik.shop.rpc.bean.CashierCenterIndexBean;
import com.telravik.shop.rpc.bean.ShouquanStatusBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_cashier_center_layout)
@Router("cashier_center")
public class CashierCenterFragment extends BaseAddRightButtonFragment {

    @ViewById
    TextView tv_ylh_auth;
    @ViewById
    TextView tv_ylh_auth_out;
    @ViewById
    TextView tv_cashier_center_recharge;
    @ViewById
    TextView tv_cashier_center_mx; //交易明细
    @ViewById
    AutoLinearLayout all_ylh_unauth;
    @ViewById
    AutoLinearLayout all_ylh_authed;
    @ViewById
    TextView tv_ylh_authed; //已开通云联惠
    @ViewById
    TextView tv_cashier_type_one;
    @ViewById
    TextView tv_cashier_type_two;
    @ViewById
    TextView tv_jf_store;

    /**
     * Stays null when GlobalConfig.user is null at initViews time.
     */
    String uid;

    boolean isAuthed = false;

    //获取授权地址
    @ServerModel
    @Model(query = "uid={uid}",orderBy = "cashier_auth",async = true,lazy = true)
    CashierCenterAuthModel_ centerAuthModel;

    //注销授权
    @ServerModel
    @Model(query = "uid={uid}",orderBy = "cashier_auth_out",async = true,lazy = true)
    CashierCenterAuthOutModel_ centerAuthOutModel;


    //是否已开通云联惠
    @ServerModel
    @Model(query = "uid={uid}",orderBy = "isauth",async = true,lazy = true)
    CashierCenterIsAuthModel_ centerIsAuthModel;

    @StringRes
    String progress_message;
    @StringRes
    String toast_cashier_center_auth_false;
    @StringRes
    String toast_error_message;
    String toast_success_Authout = "云联惠收银授权注销成功";

    /**
     * Runs after the views are bound, so the toolbar and text views exist here.
     */
    @Override
    public void initViews() {
        super.initViews();
        toolbar.setTitle("收银中心");
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setBackgroundResource(R.color.orange);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        if(GlobalConfig.user != null){
            uid = GlobalConfig.user.getUid();
        }
        addLeftMenuItem(0,"在线收银",-1);

        SpannableString contentOne = new SpannableString("收银方式一：授权之后，可以使用授权的云联惠帐号收银(与云联惠->收银中心一样)。");
        // The span covers characters 0 to 5, which is the six-character label before the
        // full-width colon. Only that label is coloured.
        contentOne.setSpan(new ForegroundColorSpan(Color.parseColor("#f55e0c")),0,6,0);
        tv_cashier_type_one.setText(contentOne);

        SpannableString contentTwo = new SpannableString("收银方式二：在云联美购充值云联惠的库存积分，云联美购代为积分返还。");
        contentTwo.setSpan(new ForegroundColorSpan(Color.parseColor("#f55e0c")),0,6,0);
        tv_cashier_type_two.setText(contentTwo);

    }

    @Click
    void tv_ylh_auth(){
        updateCashierCenterAuthModelFromServer();
    }

    @Click
    void tv_ylh_auth_out(){
        // Only the positive button revokes authorization. Cancel just closes the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle("注销")
                .setMessage("是否注销云联惠收银授权")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateCashierAuthOutFromServer();
                    }
                })
                .setNegativeButton("取消",null)
                .create().show();

    }

    @Click
    void tv_cashier_center_mx(){//交易明细
        // Each screen is opened by a route URL that ContainerActivity_ resolves. The detail URL
        // matches the cashier_detail route of the detail fragment.
        ContainerActivity_.intent(getContext())
                .url("ylmg://cashier_detail")
                .start();

    }

    @Click
    void tv_cashier_center_recharge(){//充值
        ContainerActivity_.intent(getContext())
                .url("ylmg://cashier_recharge")
                .start();
    }



    @Override
    public void onLeftMenuItemClick() {
        //在线收银
        ContainerActivity_.intent(getContext())
                .url("ylmg://cashier_online")
                .start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the authorization page or any sub-page shows
        // the current status.
        updateCashierCenterIsAuthModelFromServer();
    }

    //数据初始化
    void updateCashierCenterIsAuthModelFromServer(){
        // A failed load shows the unauthorized panel. A code of 1 fills points and status, and any
        // other code shows the unauthorized panel and toasts the server's message.
        Action.$LoadModel(centerIsAuthModel);
        if(Action.$LoadModel.Failed){
            initCashierCenterInfoError();
        }
        if(centerIsAuthModel.getCode() == 1){
            initCashierCenterInfo();
        }else{
            initCashierCenterInfoError();
            Action.$Toast(centerIsAuthModel.getMsg());
        }
    }

    /**
     * AndroidAnnotations skips the call once the view is destroyed, so a late reply does not touch
     * null views.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void initCashierCenterInfoError(){
        all_ylh_unauth.setVisibility(View.VISIBLE);
        all_ylh_authed.setVisibility(View.GONE);
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void initCashierCenterInfo(){
        CashierCenterIndexBean cashierCenterIndexBean = centerIsAuthModel.getData();
        tv_jf_store.setText(cashierCenterIndexBean.getPoints());
        ShouquanStatusBean shouquanStatusBean = cashierCenterIndexBean.getShouquanStatus();
        // Status 1 shows the authorized panel, and every other status shows the unauthorized one.
        if (shouquanStatusBean.getStatus() == 1) {
            all_ylh_authed.setVisibility(View.VISIBLE);
            all_ylh_unauth.setVisibility(View.GONE);
        } else {
            all_ylh_unauth.setVisibility(View.VISIBLE);
            all_ylh_authed.setVisibility(View.GONE);
        }
    }


    //开通云联惠收银授权
    void updateCashierCenterAuthModelFromServer(){
        Action.$LoadModel(centerAuthModel);
        if(Action.$LoadModel.Failed){
            Action.$Toast(toast_cashier_center_auth_false);
        }

        if(centerAuthModel.getCode() == 1){
            String shouquanUrl = centerAuthModel.getData().getShouquanUrl();
            // Worked example: x=1&y=2 becomes x=1%26y=2, and Uri.encode turns that into
            // x%3D1%2526y%3D2. After one decode the ampersand is still %26, so it stays inside the
            // urlParam value instead of splitting the outer query.
            shouquanUrl = shouquanUrl.replace("&","%26");
            ContainerActivity_.intent(getContext())
                    .url("ylmg://hybrid?title=云联惠&type=hybrid_type_normal_back_url&urlParam="+ Uri.encode(shouquanUrl))
                    .start();
        }else{
            Action.$Toast(toast_cashier_center_auth_false);
        }
    }

    //注销云联惠授权
    void updateCashierAuthOutFromServer(){
        // The progress dialog is shown before the request and dismissed on both the failure path
        // and the reply path.
        Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();

        Action.$LoadModel(centerAuthOutModel);
        if(Action.$LoadModel.Failed){
            dialog.dismiss();
            Action.$Toast(toast_error_message);

        }
        dialog.dismiss();
        if(centerAuthOutModel.getCode() == 1){
            Action.$Toast(toast_success_Authout);
            //注销成功后，重新调用是否已经授权
            updateCashierCenterIsAuthModelFromServer();
        }else{
            Action.$Toast(centerAuthOutModel.getMsg());
        }
    }




}

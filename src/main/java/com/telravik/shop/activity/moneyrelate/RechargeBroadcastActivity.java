/*
 * Screen for buying live-stream gifts. onResume posts the user id to the gift-list endpoint on a
 * worker thread, and handler parses the reply into the gift rows, the payment choices and the
 * shown balance. Choices come back through onEvent: gift, count and total from the list adapter,
 * and the pay method from ChargeGiftPayPop. Submit dispatches on the payment string to account,
 * "ping_wx", "jdpay_wap" or other Ping++ flows through PayCommonImpl. handler_two,
 * onActivityResult and the broadcast receiver each complete by setting RESULT_OK with the gift id
 * and count, then finishing.
 */
package com.telravik.shop.activity.moneyrelate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.ixririx.libs.event.OgowEvent;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.ixririx.libs.utils.StringUtils;
import com.pingplusplus.android.PaymentActivity;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.adapter.base.BaseRecycleViewAdapter;
import com.telravik.shop.bean.RechargeGiftBean;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.interfaces.pay.PayCallback;
import com.telravik.shop.popwindow.ChargeGiftPayPop;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PayCommonImpl;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.MainUtils;
import com.telravik.shop.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeBroadcastActivity extends OgowBaseActivity implements View.OnClickListener {

    /**
     * Set in onStart and cleared in onDestroy, so it is null before any start and after
     * destruction.
     */
    public static RechargeBroadcastActivity instance = null;

    @Bind(R.id.broadcast_recharge_recyle)
    RecyclerView broadcast_recharge_recyle;
    @Bind(R.id.money_balance)
    TextView money_balance;
    @Bind(R.id.recharge_layout)
    LinearLayout recharge_layout;
    @Bind(R.id.submit_layout)
    LinearLayout submit_layout;
    @Bind(R.id.icon_pay)
    SimpleDraweeView icon_pay;
    @Bind(R.id.text_pay)
    TextView text_pay;

    private RecyclerView broadcast_pay_recyle;
    private BaseRecycleViewAdapter pay_Adapter;
    private AlertDialog.Builder builder;
    private Dialog mAlertDialog;
    private BaseRecycleViewAdapter mAdapter;
    private Intent intent_wx;
    private ChargeGiftPayPop mChargeGiftPop;
    private Boolean wechat_way = true, alipay_way = false, twocode_way = false, ogow_way = false;
    List<RechargeGiftBean.ListBean> list_item;
    List<RechargeGiftBean.PaymentsBean> list_pay_item;
    List<NameValuePair>  list_gift_info,list_payment,list_order_pay ;
    NameValuePair uid, live_id, type, gift_id, quantity,payments,pay_pwd_order,  mm_order,ticket_order, order_sn,uid_order;
    /**
     * g_id and g_quantity hold the latest gift choice from EVENT_CODE_CHARGE; g_quantity stays 0
     * until a gift is picked, and payMoney refuses to pay at 0.
     */
    private int totalMoney, g_quantity;
    private String payname, payment,payimg,order_id,charge,getCode, g_id,live_id_intent,getMessage;
    /**
     * GIFT_LIST and OGOW_PAY each select their own branch in NetworkConnection; every other code
     * shares the third branch, where only JD_PAY and WECHAT_PAY change how the success reply is
     * used.
     */
    private final int GIFT_LIST = 0, WECHAT_PAY = 1, ALIPAY = 2, JD_PAY = 3, OGOW_PAY = 4, ONTHER_PAY = 5;
    private int getState;
    /**
     * The endpoints are the gift list with balance and payment choices, the gift payment order,
     * and the account confirmation sent after some account orders.
     */
    private String list_url_gift = GlobelVariable.App_url + "liveBuygift";
    private String pay_url_gift = GlobelVariable.App_url + "livePaygift";
    private String pay_url_sure = GlobelVariable.App_url + "account";
    private BroadcastReceiver broadcastReceiver;
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_broadcast;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so each return to the screen installs a fresh layout manager and
        // re-registers the receiver.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        broadcast_recharge_recyle.setLayoutManager(linearLayoutManager);
        instance = this;
        iniBbroad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume. The rows and adapter are rebuilt, which clears the visible
        // selection, while g_id and g_quantity keep their last values.
        NetworkConnection(GIFT_LIST);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        // The receiver exists only once onStart has run, so this check covers a destroy that
        // happens before any start.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }


    /**
     * 选择支付方式
     */
    private void dialogPay() {
        // Dismisses any popup still showing, then builds a new one from list_pay_item, which holds
        // the payment entries from the latest gift-list reply.
        if (mChargeGiftPop != null) mChargeGiftPop.dismissPop();
        mChargeGiftPop = new ChargeGiftPayPop(mActivity, list_pay_item);
        mChargeGiftPop.showPop();
    }

    @Override
    public void onEvent(OgowEvent event) {
        super.onEvent(event);
        switch (event.getEventCode()) {
            case OgowEvent.EVENT_CODE_CHARGE:
                Bundle bundle = (Bundle) event.getEventObj();
                int position = bundle.getInt("position");
                totalMoney = bundle.getInt("totalMoney");
                g_id = bundle.getString("gift_id");
                g_quantity = bundle.getInt("quantity");
                // Keeps selection exclusive: every other row is unselected, while the row at
                // position keeps the state the adapter gave it. With 4 gifts and position 2, rows
                // 0, 1 and 3 are cleared.
                for (int i = 0; i < list_item.size(); i++) {
                    if (i != position) {
                        list_item.get(i).setSelected(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case OgowEvent.EVENT_CODE_POP_PAY:
                // The popup's choice only sets payment and its label and icon; payMoney reads
                // payment when submit is pressed.
                Bundle bundle_pop = (Bundle) event.getEventObj();
                payname = bundle_pop.getString("payname");
                payment = bundle_pop.getString("payments");
                payimg = bundle_pop.getString("payimg");
                text_pay.setText(payname);
                ImageUtils.getInstance().load(icon_pay, payimg);
                break;
        }
    }


    @OnClick({R.id.recharge_layout, R.id.submit_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_layout:
                dialogPay();
                break;
            case R.id.submit_layout:
                payMoney();
                break;
        }
    }

    /**
     * 充值  礼物支付
     */
    private void payMoney() {
        // When ScreenUtil.isFastClick(3000) reports a fast click, the press does nothing.
        if (!ScreenUtil.isFastClick(3000)) {
            // If no payment was chosen, account payment is the fallback. "account" is stored in
            // payment, so later presses take the account branch.
            if (payment == null) {
                if (g_quantity > 0) {
                    payment = "account";
                    NetworkConnection(OGOW_PAY);
                } else {
                    OgowUtils.toastShort(R.string.gift_num);
                }
            } else if (payment != null) {
                // Dispatches on the payment string. "ping_wx" also needs MainUtils.hasWX(),
                // "jdpay_wap" and "account" get their own codes, and any other string goes through
                // ONTHER_PAY. Every branch first requires g_quantity above 0, otherwise it toasts
                // gift_num.
                if (payment.equals("ping_wx")) {
                    if (MainUtils.hasWX()) {
                        if (g_quantity > 0) {
                            NetworkConnection(WECHAT_PAY);
                        } else {
                            OgowUtils.toastShort(R.string.gift_num);
                        }
                    } else {
                        OgowUtils.toastShort(R.string.wei_xin_not);
                    }
                } else if (payment.equals("jdpay_wap")) {
                    if (g_quantity > 0) {
                        NetworkConnection(JD_PAY);
                    } else {
                        OgowUtils.toastShort(R.string.gift_num);
                    }
                } else if (payment.equals("account")) {
                    if (g_quantity > 0) {
                        payment="account";
                        NetworkConnection(OGOW_PAY);
                    } else {
                        OgowUtils.toastShort(R.string.gift_num);
                    }
                } else {
                    if (g_quantity > 0) {
                        NetworkConnection(ONTHER_PAY);
                    } else {
                        OgowUtils.toastShort(R.string.gift_num);
                    }

                }
            }
        }
    }

    /**
     * 获取礼物列表 礼物支付
     */

    private void NetworkConnection(final int what) {
        // All three parameter lists are recreated on each call, so a request never carries pairs
        // from an earlier one.
        list_gift_info = new ArrayList<>();
        list_payment =new ArrayList<>();
        list_order_pay = new ArrayList<>();
        intent = getIntent();
        if (intent != null) {
            // live_id is read from the launching intent on every call; if the extra is absent, the
            // pair is built with a null value.
            live_id_intent = intent.getStringExtra("live_id");
        }
        // Nothing is sent, and nothing is shown, when checkNetworkConnection reports no
        // connection.
        if (this != null && NetworkUtils.checkNetworkConnection(this)) {
            uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
            live_id = new BasicNameValuePair("live_id", live_id_intent);
            type = new BasicNameValuePair("type", "live");
            gift_id = new BasicNameValuePair("gift_id", g_id);
            quantity = new BasicNameValuePair("quantity", String.valueOf(g_quantity));
            // The gift list sends only uid. Both payment branches send uid, live_id, gift_id,
            // quantity and payments, in that order.
            if (what == GIFT_LIST) {
                list_gift_info.add(uid);
                interactive(list_url_gift, list_gift_info, GIFT_LIST);
            } else if (what == OGOW_PAY) {
                payments = new BasicNameValuePair("payments", "account");
                list_payment.add(uid);
                list_payment.add(live_id);
                list_payment.add(gift_id);
                list_payment.add(quantity);
                list_payment.add(payments);
                PayCommonImpl payCommon=new PayCommonImpl();
                // Toasts in these callbacks go through runOnUiThread, so they run on the main
                // thread whichever thread PayCommonImpl calls back on.
                payCommon.pay(mContext, pay_url_gift, list_payment, new PayCallback() {
                    @Override
                    public void onPaySuccess(JSONObject payResult) {
                        getMessage = payResult.optString("msg");
                        getCode = payResult.optString("code");
                        String order=payResult.optString("order_id");
                        // When code equals "22222", a second step follows. The returned order_id
                        // is posted with uid, ticket, mm, an empty paypwd and type=live to
                        // pay_url_sure, and that reply is handled by handler_two.
                        if (getCode.equals("22222")) {
                            uid_order = new BasicNameValuePair("uid", PersonInfoHelper.getId());
                            ticket_order = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
                            mm_order = new BasicNameValuePair("mm", "22222");
                            pay_pwd_order = new BasicNameValuePair("paypwd", "");
                            order_sn = new BasicNameValuePair("order_id", order);
                            list_order_pay.add(uid_order);
                            list_order_pay.add(ticket_order);
                            list_order_pay.add(mm_order);
                            list_order_pay.add(pay_pwd_order);
                            list_order_pay.add(order_sn);
                            list_order_pay.add(type);
                            interactive2(pay_url_sure, list_order_pay);
                        }
                        // Shown on every onPaySuccess whatever the code; the outcome of the
                        // confirmation step is reported separately by handler_two.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OgowUtils.toastShort("购买礼物成功！");
                            }
                        });
                    }

                    @Override
                    public void onPayFailure(final String errorMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OgowUtils.toastShort(errorMsg);
                            }
                        });
                    }

                    @Override
                    public void onPayCancel(JSONObject payResult) {

                    }

                    @Override
                    public void onPaying(JSONObject payResult) {

                    }
                });
            } else {
                payments = new BasicNameValuePair("payments", payment);
                list_payment.add(uid);
                list_payment.add(live_id);
                list_payment.add(gift_id);
                list_payment.add(quantity);
                list_payment.add(payments);
                PayCommonImpl payCommon=new PayCommonImpl();
                payCommon.pay(mContext, pay_url_gift, list_payment, new PayCallback() {
                    @Override
                    public void onPaySuccess(JSONObject payResult) {
                        // "jdpay_wap" gets a url that opens in JdPayActivity. Both other cases
                        // pass the returned charge JSON to Ping++'s PaymentActivity.
                        if (what == JD_PAY) {
                            //  解析得到url，并且跳转
                            String url_Jd=payResult.optString("url");
                            Intent intent = new Intent(mContext, JdPayActivity.class);
                            intent.putExtra("url", url_Jd);
                            startActivity(intent);
                        } else if (what == WECHAT_PAY) {
                            // order_no is parsed from charge into order_id. A malformed charge
                            // only logs the exception, and the payment screen still opens with the
                            // raw string.
                            charge=payResult.optString("charge");
                            try {
                                order_id= new JSONObject(charge).optString("order_no");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Started without requesting a result, so onActivityResult never sees
                            // this payment; of the shown code, only the moon.weixin.gift receiver
                            // can finish the screen afterwards.
                            Intent intent=new Intent(mContext, PaymentActivity.class);
                            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                            startActivity(intent);
                        } else {
                            charge=payResult.optString("charge");
                            try {
                                order_id= new JSONObject(charge).optString("order_no");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Intent intent=new Intent(mContext, PaymentActivity.class);
                            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                            // Request code 1 routes the outcome to onActivityResult.
                            startActivityForResult(intent, 1);
                        }
                    }

                    @Override
                    public void onPayFailure(String errorMsg) {

                    }

                    @Override
                    public void onPayCancel(JSONObject payResult) {

                    }

                    @Override
                    public void onPaying(JSONObject payResult) {

                    }
                });
            }
        }
    }

    /**
     * 开线程 网络请求
     */
    private void interactive(final String url, final List<NameValuePair> list, final int request) {
        // doPost runs on a new thread. The reply string and the request code reach handler on the
        // main thread inside a Message.
        new Thread(new Runnable() {
            public void run() {
                LandServer server = new LandServer();
                String result = server.doPost(url, list, RechargeBroadcastActivity.this);
                Message msg = new Message();
                msg.obj = result;
                msg.arg1 = request;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 网络请求结果回调
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            Gson gson = new Gson();
            // Both lists are replaced before parsing, so an empty or failed reply leaves them
            // empty rather than holding old entries.
            list_item = new ArrayList<>();
            list_pay_item = new ArrayList<>();
            try {
                // An empty reply or the string "1" counts as failure, and the toast shows
                // getMessage kept from an earlier reply.
                if (StringUtils.isEmpty(str) || str.equals("1")) {
                    OgowUtils.toastShort(getMessage);
                } else {
                    RechargeGiftBean res = gson.fromJson(str, RechargeGiftBean.class);
                    getMessage = res.getMsg();
                    getState = res.getCode();
                    // The balance is shown for any parsed reply; the rows and adapter are rebuilt
                    // only when code is 1.
                    money_balance.setText(res.getUser_money());
                    if (getState == 1 && res != null) {
                        list_item.addAll(res.getList());
                        list_pay_item.addAll(res.getPayments());
                        Bundle bundle_gift = new Bundle();
                        // The adapter gets a fixed page count and page index of 1, plus the
                        // FROM_RECHARGE_RECOMMOND source constant.
                        bundle_gift.putInt("KEY_PAGE_COUNT", 1);
                        bundle_gift.putInt("KEY_PAGE_INDEX", 1);
                        bundle_gift.putInt("KEY_INT_FROM", BaseRecycleViewAdapter.FROM_RECHARGE_RECOMMOND);
                        mAdapter = new BaseRecycleViewAdapter(list_item, bundle_gift);
                        broadcast_recharge_recyle.setAdapter(mAdapter);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from parsing or binding, such as a Gson mismatch, is caught here
                // and reported as a gift-list failure.
                OgowUtils.toastShort("获取礼物列表失败");
            }
        }
    };

    /**
     * 支付回调
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, which comes from the Ping++ path that is neither
        // "jdpay_wap" nor "ping_wx". A pay_result of "success" returns the gift id and count to
        // the caller.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                data.getExtras().getString("error_msg"); // 错误信息
                data.getExtras().getString("extra_msg");
                if (result.equals("success")) {
                    Intent intent = new Intent();
                    intent.putExtra("id", g_id);
                    intent.putExtra("num", g_quantity);
                    setResult(RESULT_OK, intent);
                    OgowUtils.toastShort("支付成功!");
                    finish();
                } else {
                    OgowUtils.toastShort("支付失败");
                }
            }
        }

    }

    private void iniBbroad() {
        // onStart runs again on every return to this screen, so drop the previous receiver first
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }

        // Reacts only to action moon.weixin.gift, and completes through result().
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("moon.weixin.gift")) {
                    result();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("moon.weixin.gift");
        // From API 33 (TIRAMISU), RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from
        // reaching the receiver; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, filter);
        }

    }

    /**
     * Uses the same result shape as the other completion paths: id is the gift id string and num
     * is the int count.
     */
    private void result() {
        intent_wx = new Intent();
        intent_wx.putExtra("id", g_id);
        intent_wx.putExtra("num", g_quantity);
        setResult(RESULT_OK, intent_wx);
        OgowUtils.toastShort("支付成功");
        finish();
    }

    private void interactive2(final String url_order_create, final List<NameValuePair> list_order_create) {
        // Works like interactive but without a request code; its reply goes to handler_two.
        new Thread(new Runnable() {
            public void run() {
                LandServer server = new LandServer();
                String result = server.doPost(url_order_create, list_order_create, RechargeBroadcastActivity.this);
                Message msg = new Message();
                msg.obj = result;
                handler_two.sendMessage(msg);
            }
        }).start();
    }


    /**
     * 支付模式充值回调
     */
    final Handler handler_two = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            // Empty or "1" replies, JSON that fails to parse, and any code other than 1 all toast
            // and return before setResult, so the screen stays open for another try.
            if (StringUtils.isEmpty(str) || str.equals("1")) {
                OgowUtils.toastShort("支付失败");
                return;
            }
            try {
                JSONObject res = new JSONObject(str);
                if (res.optInt("code") != 1) {
                    // The server's msg is shown when present, with a fixed failure text as the
                    // fallback.
                    OgowUtils.toastShort(res.optString("msg", "支付失败"));
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                OgowUtils.toastShort("支付失败");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("id", g_id);
            intent.putExtra("num", g_quantity);
            setResult(RESULT_OK, intent);
            finish();
        }
    };
}

/*
 * Shows a recharge screen where the user picks a payment channel and an amount, then sends a
 * recharge order and starts the matching payment screen. onClick keeps two groups of Boolean
 * flags, one for channel and one for amount, and restyles the views so the current choice in each
 * group stands out; the edit box's focus listener and text watcher feed the custom-amount case. On
 * submit, onClick turns the flags into money_num and a request code, NetworkConnection builds the
 * uid, ticket, money and from pairs, and interactive posts them on a worker thread and reads the
 * JSON reply on the UI thread through a Handler. The reply either starts the Ping++
 * PaymentActivity, whose result onActivityResult forwards to PayResultActivity, or opens
 * JdPayActivity with a returned url.
 */
package com.telravik.shop.activity.moneyrelate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.pingplusplus.android.PaymentActivity;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 充值模块
 */
public class RechargeActivity extends OgowBaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, TextWatcher {

    @Bind(R.id.wechat_layout)
    RelativeLayout wechat_layout;
    @Bind(R.id.twocode_layout)
    RelativeLayout twocode_layout;
    @Bind(R.id.kuai_qian_layout)
    RelativeLayout kuai_qian_layout;
    @Bind(R.id.layout_re_money)
    LinearLayout layout_re_money;
    @Bind(R.id.ll_recharge_father)
    LinearLayout ll_recharge_father;
    @Bind(R.id.selectimg_wechat)
    ImageView selectimg_wechat;
    @Bind(R.id.selectimg_twocode)
    ImageView selectimg_twocode;
    @Bind(R.id.selectimg_kuai)
    ImageView selectimg_kuai;
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.submit_recharge)
    Button submit_recharge;
    @Bind(R.id.button_ten)
    Button button_ten;
    @Bind(R.id.button_fifty)
    Button button_fifty;
    @Bind(R.id.button_hundred)
    Button button_hundred;
    @Bind(R.id.button_five_hundred)
    Button button_five_hundred;
    @Bind(R.id.button_thousand)
    Button button_thousand;
    @Bind(R.id.edittext_any)
    EditText edittext_any;
    /**
     * Channel flags, all false at first, so submit refuses until a channel row is tapped. Each
     * channel click sets its own flag and clears wechat_way, twocode_way and kuaiqian_pay
     * otherwise, so at most one of those three is true.
     */
    private Boolean wechat_way = false;
    private Boolean alipay_way = false;
    private Boolean kuaiqian_pay = false;
    private Boolean twocode_way = false;
    /**
     * Amount flags. Every amount click and the edit box gaining focus set one of these true and
     * the other five false, so exactly one amount is selected at any time.
     */
    private Boolean button_ten_pay = true;// 默认选中的是10元
    private Boolean button_fifty_pay = false;
    private Boolean button_hundred_pay = false;
    private Boolean button_five_hundred_pay = false;
    private Boolean button_thousand_pay = false;
    private Boolean edittext_any_pay = false;
    /**
     * Every channel posts to this one order endpoint, built from the shared base URL when the
     * activity is created.
     */
    private String url_order_recharge = GlobelVariable.App_url + "recharge_account";
    /**
     * Ping++ charge string taken from the most recent successful reply for request codes 1 or 2.
     */
    private String charge;
    /**
     * Amount settled at submit: 10, 50, 100, 500, 1000 or the parsed custom input.
     */
    private int money_num;
    /**
     * Amount text handed to PayResultActivity after payment. For custom input it has leading zeros
     * stripped, so "050" becomes "50".
     */
    private String money_recharge;
    private String getMessage;
    private String result_recharge;
    private String state;
    /**
     * Request pairs, rebuilt by NetworkConnection on every submit. The four pair fields below hold
     * its current members.
     */
    List<NameValuePair> list;
    NameValuePair uid;
    NameValuePair ticket;
    NameValuePair money;
    NameValuePair from;
    /**
     * Static handle to the most recently initialized instance; onDestroy clears it.
     */
    public static RechargeActivity instance = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void init() {
        super.init();
        // Set during init, so the handle is available from then until this instance is destroyed.
        instance = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still refers to this instance, so a newer instance's handle survives
        // an older instance being destroyed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        super.initViews();
        initView();
    }

    /**
     * Looks up every view by id and registers this activity as click, editor-action and text
     * listener. It also adds two focus helpers: touching the outer layout pulls focus off the edit
     * box, and the edit box taking focus switches to the custom amount.
     */
    private void initView() {

        back = (Button) findViewById(R.id.back);
        kuai_qian_layout = (RelativeLayout) findViewById(R.id.kuai_qian_layout);
        selectimg_kuai = (ImageView) findViewById(R.id.selectimg_kuai);
        submit_recharge = (Button) findViewById(R.id.submit_recharge);
        wechat_layout = (RelativeLayout) findViewById(R.id.wechat_layout);
        twocode_layout = (RelativeLayout) findViewById(R.id.twocode_layout);
        selectimg_wechat = (ImageView) findViewById(R.id.selectimg_wechat);
        selectimg_twocode = (ImageView) findViewById(R.id.selectimg_twocode);
        ll_recharge_father = (LinearLayout) findViewById(R.id.ll_recharge_father);
        button_ten = (Button) findViewById(R.id.button_ten);
        button_fifty = (Button) findViewById(R.id.button_fifty);
        button_hundred = (Button) findViewById(R.id.button_hundred);
        button_five_hundred = (Button) findViewById(R.id.button_five_hundred);
        button_thousand = (Button) findViewById(R.id.button_thousand);
        edittext_any = (EditText) findViewById(R.id.edittext_any);
        submit_recharge = (Button) findViewById(R.id.submit_recharge);
        layout_re_money = (LinearLayout) findViewById(R.id.layout_re_money);

        submit_recharge.setOnClickListener(this);
        wechat_layout.setOnClickListener(this);
        kuai_qian_layout.setOnClickListener(this);
        twocode_layout.setOnClickListener(this);
        button_ten.setOnClickListener(this);
        button_fifty.setOnClickListener(this);
        button_hundred.setOnClickListener(this);
        button_five_hundred.setOnClickListener(this);
        button_thousand.setOnClickListener(this);
        // Both a click and gaining focus select the custom amount. The click path covers a tap on
        // a box that already has focus, where no focus change fires.
        edittext_any.setOnClickListener(this);
        edittext_any.setOnEditorActionListener(this);
        edittext_any.addTextChangedListener(this);
        ll_recharge_father.setOnTouchListener(new View.OnTouchListener() {//获取焦点

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Making the parent focusable in touch mode and requesting focus takes focus from
                // the edit box. Returning false lets the touch continue to normal handling.
                ll_recharge_father.setFocusable(true);
                ll_recharge_father.setFocusableInTouchMode(true);
                ll_recharge_father.requestFocus();
                return false;
            }
        });

        edittext_any.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Only gaining focus acts. Losing focus keeps edittext_any_pay true, so the box
                // text is still used at submit until a fixed amount is tapped.
                if (b) {
                    button_ten_pay = false;
                    button_fifty_pay = false;
                    button_hundred_pay = false;
                    button_five_hundred_pay = false;
                    button_thousand_pay = false;
                    edittext_any_pay = true;
                    // All five amount buttons get the unselected drawable and black text, and the
                    // box gets the orange style, matching the edittext_any click case.
                    button_thousand.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                    button_thousand.setTextColor(Color.BLACK);
                    button_fifty.setTextColor(Color.BLACK);
                    button_fifty.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                    button_hundred.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                    button_hundred.setTextColor(Color.BLACK);
                    button_five_hundred.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                    button_five_hundred.setTextColor(Color.BLACK);
                    button_ten.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                    button_ten.setTextColor(Color.BLACK);
                    edittext_any.setBackgroundResource(R.drawable.charge_edit_orange_style);
                }
            }
        });

        new BackHelper(back,this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // WeChat, QR-code and 快钱 choices are exclusive with each other. Selecting one greys
            // the others' images.
            case R.id.wechat_layout:
                edittext_any.clearFocus();
                wechat_way = true;
                alipay_way = false;
                twocode_way = false;
                kuaiqian_pay = false;
                selectimg_wechat.setImageResource(R.drawable.selectorder);
                selectimg_twocode.setImageResource(R.drawable.select_order_grey);
                selectimg_kuai.setImageResource(R.drawable.select_order_grey);
                break;
            case R.id.twocode_layout://二维码

                edittext_any.clearFocus();
                wechat_way = false;
                alipay_way = false;
                twocode_way = true;
                kuaiqian_pay = false;

                selectimg_wechat.setImageResource(R.drawable.select_order_grey);
                selectimg_twocode.setImageResource(R.drawable.selectorder);
                selectimg_kuai.setImageResource(R.drawable.select_order_grey);
                break;
            // Tapping a fixed amount clears the box's focus and empties it, so no stale custom
            // value remains visible. The flags then make money_num 10 at submit.
            case R.id.button_ten:
                edittext_any.clearFocus();
                edittext_any.setText("");
                button_ten_pay = true;
                button_fifty_pay = false;
                button_hundred_pay = false;
                button_five_hundred_pay = false;
                button_thousand_pay = false;
                edittext_any_pay = false;
                // The chosen button gets the selected drawable and white text, and the other four
                // buttons and the box return to the unselected look. The fifty to thousand cases
                // repeat this pattern with their own button.
                button_ten.setBackgroundResource(R.drawable.recharge_selectedstylebtn);
                button_ten.setTextColor(Color.WHITE);
                button_fifty.setTextColor(Color.BLACK);
                button_fifty.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_hundred.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_hundred.setTextColor(Color.BLACK);
                button_five_hundred.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_five_hundred.setTextColor(Color.BLACK);
                button_thousand.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_thousand.setTextColor(Color.BLACK);
                edittext_any.setBackgroundResource(R.drawable.charge_editstyle);
                break;
            case R.id.button_fifty://充值50
                edittext_any.clearFocus();
                edittext_any.setText("");
                button_ten_pay = false;
                button_fifty_pay = true;
                button_hundred_pay = false;
                button_five_hundred_pay = false;
                button_thousand_pay = false;
                edittext_any_pay = false;
                button_fifty.setBackgroundResource(R.drawable.recharge_selectedstylebtn);
                button_fifty.setTextColor(Color.WHITE);
                button_ten.setTextColor(Color.BLACK);
                button_ten.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_hundred.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_hundred.setTextColor(Color.BLACK);
                button_five_hundred.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_five_hundred.setTextColor(Color.BLACK);
                button_thousand.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_thousand.setTextColor(Color.BLACK);
                edittext_any.setBackgroundResource(R.drawable.charge_editstyle);
                break;
            case R.id.button_hundred://充值100
                edittext_any.clearFocus();
                edittext_any.setText("");
                button_ten_pay = false;
                button_fifty_pay = false;
                button_hundred_pay = true;
                button_five_hundred_pay = false;
                button_thousand_pay = false;
                edittext_any_pay = false;
                button_hundred.setBackgroundResource(R.drawable.recharge_selectedstylebtn);
                button_hundred.setTextColor(Color.WHITE);
                button_fifty.setTextColor(Color.BLACK);
                button_fifty.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_ten.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_ten.setTextColor(Color.BLACK);
                button_five_hundred.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_five_hundred.setTextColor(Color.BLACK);
                button_thousand.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_thousand.setTextColor(Color.BLACK);
                edittext_any.setBackgroundResource(R.drawable.charge_editstyle);
                break;
            case R.id.button_five_hundred://充值500
                edittext_any.clearFocus();
                edittext_any.setText("");
                button_ten_pay = false;
                button_fifty_pay = false;
                button_hundred_pay = false;
                button_five_hundred_pay = true;
                button_thousand_pay = false;
                edittext_any_pay = false;
                button_five_hundred.setBackgroundResource(R.drawable.recharge_selectedstylebtn);
                button_five_hundred.setTextColor(Color.WHITE);
                button_fifty.setTextColor(Color.BLACK);
                button_fifty.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_hundred.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_hundred.setTextColor(Color.BLACK);
                button_ten.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_ten.setTextColor(Color.BLACK);
                button_thousand.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_thousand.setTextColor(Color.BLACK);
                edittext_any.setBackgroundResource(R.drawable.charge_editstyle);
                break;
            case R.id.button_thousand://充值1000
                edittext_any.clearFocus();
                edittext_any.setText("");
                button_ten_pay = false;
                button_fifty_pay = false;
                button_hundred_pay = false;
                button_five_hundred_pay = false;
                button_thousand_pay = true;
                edittext_any_pay = false;
                button_thousand.setBackgroundResource(R.drawable.recharge_selectedstylebtn);
                button_thousand.setTextColor(Color.WHITE);
                button_fifty.setTextColor(Color.BLACK);
                button_fifty.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_hundred.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_hundred.setTextColor(Color.BLACK);
                button_five_hundred.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_five_hundred.setTextColor(Color.BLACK);
                button_ten.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_ten.setTextColor(Color.BLACK);
                edittext_any.setBackgroundResource(R.drawable.charge_editstyle);
                break;

            // Same selection as the focus listener, for taps that arrive as clicks. The text is
            // left as it is, so a value typed earlier is kept.
            case R.id.edittext_any:

                button_ten_pay = false;
                button_fifty_pay = false;
                button_hundred_pay = false;
                button_five_hundred_pay = false;
                button_thousand_pay = false;
                edittext_any_pay = true;
                button_thousand.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_thousand.setTextColor(Color.BLACK);
                button_fifty.setTextColor(Color.BLACK);
                button_fifty.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_hundred.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_hundred.setTextColor(Color.BLACK);
                button_five_hundred.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_five_hundred.setTextColor(Color.BLACK);
                button_ten.setBackgroundResource(R.drawable.recharge_checkedstylebtn);
                button_ten.setTextColor(Color.BLACK);
                edittext_any.setBackgroundResource(R.drawable.charge_edit_orange_style);
                break;

            // Clears the box's focus and marks only this channel among the three rows, greying the
            // other two images.
            case R.id.kuai_qian_layout:
                edittext_any.clearFocus();
                wechat_way = false;
                twocode_way = false;
                kuaiqian_pay = true;
                selectimg_wechat.setImageResource(R.drawable.select_order_grey);
                selectimg_twocode.setImageResource(R.drawable.select_order_grey);
                selectimg_kuai.setImageResource(R.drawable.selectorder);
                break;
            case R.id.submit_recharge:
                // When ScreenUtil.isFastClick(1000) returns true the tap does nothing, so the
                // whole submit path runs only on false.
                if (!ScreenUtil.isFastClick(1000)) {
                    if (alipay_way == false && wechat_way == false && twocode_way == false && kuaiqian_pay == false) {
                        OgowUtils.toastShort("请选择支付方式");
                        return;
                    }

                    // The amount flags are tested in fixed order and the first true one wins.
                    // After tapping 500, only button_five_hundred_pay is true, so money_num
                    // becomes 500.
                    if (button_ten_pay == true) {
                        money_num = 10;
                    } else if (button_fifty_pay == true) {
                        money_num = 50;
                    } else if (button_hundred_pay == true) {
                        money_num = 100;
                    } else if (button_five_hundred_pay == true) {
                        money_num = 500;
                    } else if (button_thousand_pay == true) {
                        money_num = 1000;
                    } else if (edittext_any_pay == true) {
                        // An empty custom box stops the submit with a toast. Otherwise the text is
                        // parsed as an int, so "050" gives money_num 50.
                        if (edittext_any.getText().toString().equals("")) {
                            OgowUtils.toastShort("充值金额不能为空");
                            return;
                        } else {
                            money_num = Integer.parseInt(String.valueOf(edittext_any.getText().toString()));
                        }
                    }

                    // The channel flags map to request codes 2, 1 and 4. NetworkConnection turns
                    // these into the from values alipay, wx and 99bill, and interactive uses them
                    // again to read the reply.
                    if (alipay_way) {
                        NetworkConnection(2);
                    } else if (wechat_way) {
                        NetworkConnection(1);
                    } else if (!wechat_way && !twocode_way && kuaiqian_pay) {
                        NetworkConnection(4);// 快钱充值
                    } else {
                        // No recharge channel serves the QR-code choice: nothing is sent.
                        OgowUtils.toastShort("请选择其他支付方式");
                    }
                    break;
                }
        }
    }

    /*
    支付方式
     */
    private void NetworkConnection(int from) {
        // A fresh list is made on every call, even when the network check fails, so no pairs from
        // an earlier submit carry over.
        list = new ArrayList<>();
        if (NetworkUtils.checkNetworkConnection(this)) {
            // uid and ticket are read from PersonInfoHelper at submit time, so each request
            // carries the values stored at that moment.
            uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
            ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());

            if (edittext_any_pay == true) {
                if (!edittext_any.getText().toString().equals("")) {
                    // For a custom amount the leading zeros are removed before sending, so "050"
                    // sends "50". A value made only of zeros becomes empty and is rejected just
                    // below.
                    money_recharge = edittext_any.getText().toString().replaceAll("^(0+)", "");
                    money = new BasicNameValuePair("money", edittext_any.getText().toString().replaceAll("^(0+)", ""));
                }
            } else {
                // Fixed amounts are sent as plain decimal text, for example money_num 100 becomes
                // "100".
                money_recharge = money_num+"";
                money = new BasicNameValuePair("money", money_num + "");
            }

            // An empty money value can only come from the custom path, since the fixed amounts are
            // 10 or more.
            if (money.getValue().equals("")) {
                OgowUtils.toastShort("请输入充值金额必须大于0");
                return;
            }

            // The request code chooses the from value. onClick only passes the codes 2, 1 and 4.
            if (from == 2) {
                this.from = new BasicNameValuePair("from", "alipay");

            } else if (from == 1) {
                this.from = new BasicNameValuePair("from", "wx");
            } else if (from == 4) {
                this.from = new BasicNameValuePair("from", "99bill");

            }

            // Pairs are added in the order uid, ticket, money, from. The same code goes on to
            // interactive so the reply is read for this channel.
            list.add(uid);
            list.add(ticket);
            list.add(money);
            list.add(this.from);
            interactive(url_order_recharge, list, from);

        } else {
            OgowUtils.toastLong("请打开网络连接");
        }
    }

    /*
   数据交互：订单接口
    */
    private void interactive(final String url, final List<NameValuePair> list, final int from) {

        // The Handler is created on the thread that calls interactive, the UI thread when reached
        // from onClick, so handleMessage runs there and may show toasts and start activities. The
        // worker thread only delivers the raw reply string.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String jsonString = (String) msg.obj;
                // A reply of exactly "1" from doPost is treated as a network error before any JSON
                // parsing is tried.
                if (jsonString.equals("1")) {
                    getMessage = "网络出错";
                    OgowUtils.toastLong(getMessage);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        getMessage = jsonObject.getString("msg");
                        state = jsonObject.getString("code");
                        // The request code passed in also selects how the reply is read. For codes
                        // 2 and 1, reply code "1" hands the "charge" string to Ping++. For code 4,
                        // only reply code "33333" opens JdPayActivity with the reply's "url", and
                        // any other code shows "msg".
                        if (from == 2 || from == 1) {
                            if (state.equals("1")) {
                                charge = jsonObject.getString("charge");
                                // 调用 ping++ SDK 去发起支付
                                Intent intent = new Intent(RechargeActivity.this, PaymentActivity.class);
                                intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);//服务器返回得 charge 字符串
                                // Request code 2 links the payment result to the check in
                                // onActivityResult.
                                RechargeActivity.this.startActivityForResult(intent, 2);
                            } else {
                                OgowUtils.toastShort(getMessage);
                            }
                        } else if (from == 4) {
                            if (state.equals("33333")) {
                                Intent intentWeb = new Intent(RechargeActivity.this, JdPayActivity.class);
                                intentWeb.putExtra("url", jsonObject.getString("url"));
                                startActivity(intentWeb);
                            } else {
                                OgowUtils.toastShort(getMessage);
                            }
                        }
                    } catch (Exception e) {
                        getMessage = "网络出错";
                        OgowUtils.toastLong(getMessage);
                    }
                }
            }
        };
        // 开线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The blocking POST runs on this worker thread, and its string result is wrapped
                // in a Message and passed to the handler unchanged.
                LandServer landServer = new LandServer();
                String string = landServer.doPost(url, list, RechargeActivity.this);
                Message msg = new Message();
                msg.obj = string;
                handler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * 支付页面返回处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2, the one used to start PaymentActivity, is handled. Every other
        // result goes only to the superclass.
        if (requestCode == 2) {//支付页面返回
            if (resultCode == Activity.RESULT_OK) {
                // The pay_result extra and the amount kept in money_recharge are forwarded to
                // PayResultActivity, tagged with this activity's name as the source.
                result_recharge = data.getExtras().getString("pay_result");
                Intent intent = new Intent(this, PayResultActivity.class);
                intent.putExtra("Activity", "RechargeActivity");
                intent.putExtra("result", result_recharge);
                intent.putExtra("money_recharge",money_recharge);
                startActivity(intent);
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息

            }
        }
    }


    /**
     * On each ACTION_DOWN, hides the soft keyboard if the focused view is an EditText and the
     * touch falls outside it, then dispatches as usual. Other actions go straight to the window
     * and fall back to onTouchEvent when the window does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();

            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        return getWindow().superDispatchTouchEvent(ev) ? true : onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its box in window
     * coordinates. For example, a box at (40, 300) sized 200 by 60 spans x 40 to 240 and y 300 to
     * 360, so a tap at (100, 400) returns true. The comparisons are strict, so a touch exactly on
     * an edge counts as outside. A null v or any other view type returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {

        if (v != null && (v instanceof EditText)) {

            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {

                return false;

            } else {

                return true;

            }

        }
        return false;
    }

    /**
     * 监听完成按钮的动作
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean result = false;
        // Only the Done action hides the keyboard and reports the event as handled. Any other
        // action returns false so the default editor handling continues.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            //隐藏输入法
            InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
            result = true;
        }
        return result;
    }


    /**
     * Required by TextWatcher. Nothing has to happen before a change.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        // A lone "0" is erased as soon as it appears, so typing 0 into an empty box leaves it
        // empty. The setText call re-enters this watcher with empty text, which matches nothing
        // and stops there.
        if (charSequence.toString().equals("0")) {
            edittext_any.setText("");
        }
    }

    /**
     * Required by TextWatcher. Nothing has to happen after a change.
     */
    @Override
    public void afterTextChanged(Editable editable) {

    }
}

/*
 * Checks the SMS code a user types while adding a bank card, then submits the card. The screen
 * shows the user's masked phone number and runs a 60-second resend countdown. Pressing submit
 * posts the code to the check endpoint as type 1, and a success code there chains into posting the
 * card details stored in static fields of the earlier add-card screens as type 2. Each request
 * runs LandServer.doPost on a new thread and hands the string result to a Handler made on the UI
 * thread, which parses the JSON into getMessage and state. The TimeHelper countdown toggles isSms,
 * which decides whether a tap on the resend link sends a new code.
 */
package com.telravik.shop.activity.moneyrelate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.ixririx.libs.utils.OgowUtils;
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
 * 描述：添加银行卡验证码
 */

public class AddBankCardCodeActivity extends OgowBaseActivity implements View.OnClickListener {
    @Bind(R.id.phone_number_code)
    TextView phone_number_code;
    @Bind(R.id.add_bank_btn)
    Button add_bank_btn;
    @Bind(R.id.submit_finish)
    Button submit_finish;
    @Bind(R.id.code_edit_text)
    EditText code_edit_text;
    @Bind(R.id.textSms)
    TextView textSms;
    /**
     * Set by changeTrueColor. onClick only starts the check request while it is true, that is,
     * while the code field is non-empty.
     */
    private Boolean isClickable = false;//是否可以点击
    /**
     * Holds the length of the code field and is refreshed on every edit. It is static, so all
     * instances of this activity share it.
     */
    private static int code_edit_text_value = 0;
    private String addbank_getcode = GlobelVariable.App_url + "chkauthcode";
    private String addbank_getcode_finish = GlobelVariable.App_url + "increase_bankcard";
    List<NameValuePair> list_getcode, list_checkcode, list_checkcode_finish;
    NameValuePair uid, ticket, authcode, opertype;
    /**
     * Hold the last server msg and code. Only the response handlers write them, on the UI thread.
     */
    private String getMessage = "";
    private String state = "";
    Bundle bundle;
    TimeHelper time;
    boolean isSms = false;
    String str_number, str_number_tel;
    Intent intent;

    NameValuePair user_name, user_idcard, bankcard_type, bank_card, user_phoneno, bank_addr, city, bank_cardname, mobile;
    /**
     * Endpoint used by the resend link. The query already carries the SMS type, so only the mobile
     * number is posted.
     */
    private String addbank_getcode2 = GlobelVariable.App_url + "getsms&smstype=bind";
    private String str_number_text;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card_code;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initView();
    }
    SharedPreferences preference;
    private void initView() {
        preference =getSharedPreferences("cookie",MODE_PRIVATE);
        // Seeds the length before the watcher is attached. The button's look is only recomputed
        // once the text changes.
        code_edit_text_value = code_edit_text.getText().length();
        submit_finish.setOnClickListener(this);
        passwordlistener(code_edit_text);
        BackHelper backHelper = new BackHelper(add_bank_btn, this);
        bundle = getIntent().getExtras();
        str_number_tel = PersonInfoHelper.getTel();
        // Masks the middle digits, so a tel of 13812345678 gives 138****5678. The tel needs at
        // least 11 characters, otherwise substring throws StringIndexOutOfBoundsException.
        str_number = str_number_tel.substring(0, 3) + "****" + str_number_tel.substring(7, 11);
        phone_number_code.setText(str_number);
        // Starts the 60-second countdown, ticking every second, as soon as the screen opens, so
        // the resend link stays inactive until it finishes.
        time = new TimeHelper(60000, 1000, textSms, this);
        time.start();

        textSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSms is true only after the countdown has finished, so taps while it runs are
                // ignored.
                if (isSms) {
                    NetworkConnection();
                }
            }
        });

    }

    /**
     * 描述：添加银行卡的验证码发送
     */
    private void NetworkConnection() {
        list_getcode = new ArrayList<>();
        // With no connection nothing is sent, and a toast asks the user to turn the network on.
        if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
            list_getcode = new ArrayList<>();
            String str_number_tel = this.str_number_tel;
            mobile = new BasicNameValuePair("mobile", PersonInfoHelper.getTel());
            list_getcode.add(mobile);
            interactive_mobile(addbank_getcode2, list_getcode);
        } else {
            OgowUtils.toastShort("请打开网络连接");
        }
    }

    //  发送信息请求框架
    private void interactive_mobile(final String url, final List<NameValuePair> list) {
        // Created here on the UI thread, so handleMessage runs on the main looper, where views and
        // toasts may be touched.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String response = (String) msg.obj;
                // A raw result of exactly "1" is handled as a network failure and is not parsed as
                // JSON.
                if (response.equals("1")) {
                    getMessage = "网络出错";
                    OgowUtils.toastShort(getMessage);
                } else {
                    try {
                        JSONObject mJsonObject = new JSONObject(response);
                        getMessage = mJsonObject.getString("msg");
                        state = mJsonObject.getString("code");
                        // Server code "1" means the SMS went out, so the countdown restarts and
                        // the resend link goes inactive again. Any other code only shows a failure
                        // toast.
                        if (state.equals("1")) {
                            time.start();
                        } else {
                            OgowUtils.toastShort("消息发送失败");
                        }
                    } catch (Exception e) {
                        // Reached when the body is not JSON or lacks the msg or code key.
                        getMessage = "网络出错";
                        OgowUtils.toastShort(getMessage);
                    }
                }
            }
        };
        // The blocking POST runs off the UI thread, and only its string result crosses back
        // through the Handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LandServer server = new LandServer();
                String result = server.doPost(url, list, getApplicationContext());
                //将子线程的数据放到handler中
                Message msg = new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 描述：监听验证码
     */
    private void passwordlistener(final EditText edittext1) {
//监听
        edittext1.addTextChangedListener(new TextWatcher() {
            //在用户输入之前回调
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            //在用户输用输入中回调
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's full length rather than the change counts, so deleting back to
                // empty turns the button off again.
                code_edit_text_value = code_edit_text.getText().length();
                changeTrueColor();
            }

            //在用户输入完成后回调
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //改变颜色
    protected void changeTrueColor() {
        // Any non-empty code enables the submit button, whatever its length, and an empty field
        // disables it.
        if (code_edit_text_value != 0) {
            submit_finish.setBackgroundColor(getResources().getColor(R.color.orange));
            submit_finish.setTextColor(Color.WHITE);
            submit_finish.setBackgroundResource(R.drawable.button2);
            isClickable = true;
        } else {
            submit_finish.setBackgroundColor(getResources().getColor(R.color.grey3));
            submit_finish.setTextColor(getResources().getColor(R.color.grey2));
            submit_finish.setBackgroundResource(R.drawable.linid_bind);
            isClickable = false;
        }
    }

    /**
     * 描述：添加银行卡的验证码核对
     */
    private void NetworkConnection_check() {
        list_checkcode = new ArrayList<>();
        if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
            uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
            ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
            // The code is sent exactly as typed, with no trimming or length check.
            authcode = new BasicNameValuePair("authcode", code_edit_text.getText().toString());
            opertype = new BasicNameValuePair("opertype", "bank");
            mobile = new BasicNameValuePair("mobile", PersonInfoHelper.getTel());
            list_checkcode.add(uid);
            list_checkcode.add(ticket);
            list_checkcode.add(opertype);
            list_checkcode.add(mobile);
            list_checkcode.add(authcode);
            // Type 1 tells the shared response handler to chain into the card submission when the
            // code is accepted.
            interactive(addbank_getcode, list_checkcode, 1);
        } else {
            OgowUtils.toastShort("请打开网络连接");
        }
    }

    //    验证码核对（type 1）及添加银行卡信息（type 2）的网络请求
    private void interactive(final String url, final List<NameValuePair> list, final int type) {

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String response = (String) msg.obj;
                if (response.equals("1")) {
                    getMessage = "网络出错";
                    OgowUtils.toastShort(getMessage);

                } else {
                    try {
                        JSONObject mJsonObject = new JSONObject(response);
                        state = mJsonObject.getString("code");

                        // On success, closes the earlier screens of the flow through their static
                        // instances and rebuilds the card list when one was opened (the withdrawal
                        // screen starts the flow without it), then closes this screen.
                        if (type == 2) {
                            if (state.equals("1")) {
                                AddBankCardActivity.instanceCash.finish();
                                AddSelectBankActivity.instance.finish();
                                if (ManagerBankCardActivity.instance != null) ManagerBankCardActivity.instance.recreate();

                                finish();

                            }
                        }

                        // For type 1, a success code goes straight on to the card submission with
                        // no toast. Every other case, including type 2 after its success handling
                        // above, shows the server's msg.
                        if (type == 1 && state.equals("1")) {
                            NetworkConnectionfinish();
                        } else {
                            getMessage = mJsonObject.getString("msg");
                            // The server's generic success text is swapped for an "added" message
                            // for the user.
                            if (getMessage.equals("操作成功")) {
                                getMessage = "添加成功";
                            }
                            OgowUtils.toastShort(getMessage);
                        }
                    } catch (Exception e) {
                        // Parse errors set getMessage and show it as a toast.
                        getMessage = "网络出错";
                        OgowUtils.toastShort(getMessage);
                    }
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                LandServer server = new LandServer();
                String result = server.doPost(url, list, getApplicationContext());
                //将子线程的数据放到handler中
                Message msg = new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    //  提交银行卡信息
    protected void NetworkConnectionfinish() {
        list_checkcode_finish = new ArrayList<>();
        if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
            uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
            ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
            // The holder name and id number come from static fields of AddBankCardActivity. The
            // values posted as bankcard_type, bank_cardname, bank_card, user_phoneno and bank_addr
            // come from static fields of AddSelectBankActivity, so those screens must have set
            // them before this runs.
            user_name = new BasicNameValuePair("user_name", AddBankCardActivity.edit_card_name_value);
            user_idcard = new BasicNameValuePair("user_idcard", AddBankCardActivity.edit_card_id_value);
            bankcard_type = new BasicNameValuePair("bankcard_type", AddSelectBankActivity.cardType);
            bank_cardname = new BasicNameValuePair("bank_cardname", AddSelectBankActivity.cardName);
            bank_card = new BasicNameValuePair("bank_card", AddSelectBankActivity.card_name_text_id);

            user_phoneno = new BasicNameValuePair("user_phoneno", AddSelectBankActivity.card_name_text_phone);
            bank_addr = new BasicNameValuePair("bank_addr", AddSelectBankActivity.bank_open);
            // The city is a fixed string and is not taken from user input.
            city = new BasicNameValuePair("city", "江苏省苏州市昆山市");

            list_checkcode_finish.add(user_idcard);
            list_checkcode_finish.add(uid);
            list_checkcode_finish.add(ticket);
            list_checkcode_finish.add(user_name);
            list_checkcode_finish.add(bankcard_type);
            list_checkcode_finish.add(bank_card);
            list_checkcode_finish.add(user_phoneno);
            list_checkcode_finish.add(bank_addr);
            list_checkcode_finish.add(city);
            list_checkcode_finish.add(bank_cardname);

            // Type 2 makes the response handler close the flow's screens when the server reports
            // success.
            interactive(addbank_getcode_finish, list_checkcode_finish, 2);
        } else {
            OgowUtils.toastShort("请打开网络连接");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_finish:
                // Ignored while the code field is empty, because isClickable then stays false.
                if (isClickable) {
                    NetworkConnection_check();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from writing to textSms after the screen is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * Countdown that drives the resend link. While it runs, the link shows the remaining seconds
     * in grey and isSms is false. When it finishes, the link shows the resend text in orange and
     * isSms becomes true. It is an inner class so it can write the activity's isSms.
     */
    public class TimeHelper extends CountDownTimer {

        TextView textView;
        Context context;

        public TimeHelper(long millisInFuture, long countDownInterval, TextView textView, Context context) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
            this.context = context;
        }

        @Override
        public void onFinish() {
            isSms = true;
            textView.setText("重新发送");
            textView.setTextColor(Color.parseColor("#ff6d42"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isSms = false;
            // Integer division drops the fraction, so 59400 ms left shows as 59s.
            textView.setText("重新发送（" + millisUntilFinished / 1000 + "s）");
            textView.setTextColor(Color.parseColor("#999999"));
        }
    }
}

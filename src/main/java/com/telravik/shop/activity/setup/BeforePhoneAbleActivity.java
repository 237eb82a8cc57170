/*
 * Confirms the user's current phone number by SMS code before the phone-change screen opens.
 * Tapping the timer button asks the server to text a login code to the number held in
 * PersonProfileActivity.personprofile_phone_value, and only that tap attaches the code field
 * watcher and the Next listener. A successful send starts a 60-second countdown on the same
 * button. Next posts the entered code with uid, ticket and phone to the chkauthcode endpoint on a
 * worker thread, and a reply code of "1" opens UpdateCellPhoneActivity.
 */
package com.telravik.shop.activity.setup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.login.LoginByPhoneActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BeforePhoneAbleActivity extends OgowBaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * Endpoint that sends the SMS; its only body field is the mobile pair built in initViews.
     */
    private String update_code = GlobelVariable.App_url + "getsms&smstype=login";
    List<NameValuePair> list_update_code;
    NameValuePair mobile;
    private Button Revise_back_phoneable;
    private Button timer;
    /**
     * Both are written by the SMS-send handler from the reply's msg and code fields.
     */
    private String getMessage = "";
    private String state = "";
    private TextView text_phone;

    private EditText edittext_code;
    NameValuePair code;
    private TimeHelper time;
    private Button update_phone_next;
    private String yzm = "";
    /**
     * Endpoint that checks the entered code; its body is list_getcode, rebuilt on each Next tap.
     */
    private String YZsms = GlobelVariable.App_url + "chkauthcode";
    NameValuePair bank;
    List<NameValuePair> list_getcode;
    NameValuePair uid;
    NameValuePair ticket;
    private Intent intent;
    private Dialog myAlertDialog;

    /**
     * Receives the SMS-send reply on the thread that created the activity. The string "1" is
     * treated as a network failure and shows 网络出错 (network error). Any other reply must be JSON
     * with both msg and code; a parse error or a missing key lands in the catch with the same
     * toast. Only code "1" starts the countdown, and other codes toast the server's msg.
     */
    final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            if (str.equals("1")) {
                getMessage = "网络出错";
                OgowUtils.toastShort(getMessage );
            } else {
                JSONObject mJsonObject;
                try {
                    mJsonObject = new JSONObject(str);
                    getMessage = mJsonObject.getString("msg");
                    state = mJsonObject.getString("code");
                    if (state.equals("1")) {
                        // 60000 ms in total with a tick every 1000 ms, so the button counts down
                        // for a minute and stays unclickable until onFinish. The timer is kept in
                        // time so onDestroy can cancel it.
                        time = new TimeHelper(60000, 1000, timer, BeforePhoneAbleActivity.this);
                        time.start();
                        OgowUtils.toastShort("验证码发送成功");
                    } else {
                        OgowUtils.toastShort(getMessage );
                    }
                } catch (Exception e) {
                    getMessage = "网络出错";
                    OgowUtils.toastShort(getMessage);
                }
            }
        }

		;
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_before_phone_able;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The phone value is read once here for the SMS request. The check request reads the
        // static field again on each Next tap.
        list_update_code = new ArrayList<NameValuePair>();
        mobile = new BasicNameValuePair("mobile", PersonProfileActivity.personprofile_phone_value);
        list_update_code.add(mobile);
        timer = (Button) findViewById(R.id.timer);
        update_phone_next = (Button) findViewById(R.id.update_phone_next);
        Revise_back_phoneable = (Button) findViewById(R.id.Revise_back_phoneable);
        text_phone = (TextView) findViewById(R.id.text_phone);
        edittext_code = (EditText) findViewById(R.id.edittext_code);
        timer.setOnClickListener(this);
        new BackHelper(Revise_back_phoneable,this);
        SetTextPhoneAndCode();
    }


    private void SetTextPhoneAndCode() {
        // Shows the number with its first seven characters dropped. For an 11-digit value such as
        // 13800138000 the label reads 8000. The value must have at least seven characters, or
        // substring throws.
        text_phone.setText(PersonProfileActivity.personprofile_phone_value.substring(7));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.timer:
                // Next has no click listener until this button has been tapped once, so a code can
                // only be checked after a send was requested.
                NetworkConnection();
                edittext_code.addTextChangedListener(this);
                update_phone_next.setOnClickListener(this);
                break;
            case R.id.update_phone_next:
                edittext_code.getText().toString();
                // A fresh list on each tap means no pairs from an earlier attempt are resent. The
                // authcode is whatever the field holds at this moment.
                list_getcode = new ArrayList<NameValuePair>();

                mobile = new BasicNameValuePair("mobile", PersonProfileActivity.personprofile_phone_value);
                code = new BasicNameValuePair("authcode",edittext_code.getText().toString());
                bank=new BasicNameValuePair("opertype",  "bank");
                uid=new BasicNameValuePair("uid", PersonInfoHelper.getId());
                ticket=new BasicNameValuePair("ticket",PersonInfoHelper.getTicket());

                list_getcode.add(uid);
                list_getcode.add(ticket);
                list_getcode.add(bank);
                list_getcode.add(mobile);
                list_getcode.add(code);
                NetworkConnection_check(YZsms);
                break;
            default:
                break;
        }
    }


    /**
     * 校验验证码----网络连接
     */
    public void NetworkConnection_check(String url_str) {
        final String url = url_str;


        // With no connection, no dialog is created and nothing is sent.
        if (NetworkUtils.checkNetworkConnection(this)) {
            /***
             * 网络加载
             */
            myAlertDialog = new Dialog(this, R.style.dialog);
            new JudgeHelper();

            // 网络加载dialog
            JudgeHelper.networkloading(this, myAlertDialog, true);

            // The dialog is kept in a field because the worker thread in interactive_check
            // dismisses it once the reply arrives.
            interactive_check(url, list_getcode);
        } else {
            OgowUtils.toastShort("请打开网络连接" );
            OgowUtils.toastShort("请打开网络连接" );
        }

    }

    /**
     * 校验验证码------线程处理
     */
    private void interactive_check(final String url, final List<NameValuePair> list) {

        // Local handler for the check reply, separate from the SMS-send handler. Code "1" opens
        // UpdateCellPhoneActivity without finishing this screen, so Back returns here. Code 40006
        // clears the stored person info and has JudgeHelper.showMsg show its prompt. Any other
        // code toasts msg when it is not empty. A reply of "1", or one that fails JSON parsing,
        // shows 网络加载异常 (network loading error).
        final Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                String str = (String) msg.obj;
                System.out.println("str///:" + str);
                String state = "";
                String getMessage = "";
                if (str.equals("1")) {
                    getMessage = "网络加载异常";

                    OgowUtils.toastShort(getMessage );
                } else {

                    JSONObject mJsonObject;
                    try {
                        mJsonObject = new JSONObject(str);
                        state = mJsonObject.getString("code");
                        String msg_info = mJsonObject.getString("msg");
                        if (state.equals("1")) {
                            intent = new Intent(BeforePhoneAbleActivity.this, UpdateCellPhoneActivity.class);
                            startActivity(intent);

                        }  else if(state.equals("40006")){
                            // 提醒登录异常
                            PersonInfoHelper.clean();
                            AlertDialog dialog = null;
                            JudgeHelper jhelper = new JudgeHelper();
                            jhelper.showMsg(BeforePhoneAbleActivity.this,dialog);
                        }else {
                            if(!TextUtils.isEmpty(msg_info))
                            OgowUtils.toastShort( msg_info);
                        }
                    } catch (Exception e) {
                        OgowUtils.toastShort("网络加载异常");
                    }
                }
            }

		;
        };
        // The blocking POST runs off the UI thread, and its result string goes back through
        // handler to the thread that created it.
        new Thread(new Runnable() {

            @Override
            public void run() {
                LandServer orderServer = new LandServer();


                String result = orderServer.doPost(url, list, BeforePhoneAbleActivity.this);

                /**
                 * 取消进度条对话框
                 */
                if (myAlertDialog != null && !BeforePhoneAbleActivity.this.isFinishing()) {
                    // The dialog is dismissed only after doPost returns, only while it is still
                    // showing, and only if the activity is not finishing.
                    if (myAlertDialog.isShowing())
                        myAlertDialog.dismiss();
                }

                Message msg = new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }

        }).start();
    }

    /**
     * The connectivity check uses the application context. The class-level handler is passed so
     * that the reply reaches the countdown logic above.
     */
    private void NetworkConnection() {
        if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
            new ThreadHelper().interactive(this, update_code, list_update_code, handler, true, 1);
        } else {
            OgowUtils.toastLong("请打开网络连接");
        }
    }

    private void interactive(final String url, final List<NameValuePair> list) {
        new Thread(new Runnable() {
            public void run() {
                LandServer orderServer = new LandServer();
                String result = orderServer.doPost(url, list, getApplicationContext());
                Message msg = new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 倒计时显示
     */
    class TimeHelper extends CountDownTimer { // 继承CountDownTimer

        /**
         * The button being counted down; onTick and onFinish restyle it directly.
         */
        TextView view;
        Context context;

        /**
         * 倒计时构造函数
         *
         * @param millisInFuture
         * @param countDownInterval
         * @param view
         * @param context
         */
        public TimeHelper(long millisInFuture, long countDownInterval, TextView view, Context context) {
            super(millisInFuture, countDownInterval);
            this.view = view;
            this.context = context;
        }

        @Override
        public void onFinish() {
            // In this activity the view is the button with id R.id.timer, so the else branch runs.
            // The button turns back to 重新获取 (get again) with white text and becomes clickable
            // again.
            if (R.id.tv_getcode == view.getId()) {
                LoginByPhoneActivity.instance.timeFinish();
            } else {

                view.setText("重新获取");
                view.setTextColor(Color.WHITE);
                view.setBackgroundResource(R.drawable.button2);
                view.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Called about once per second. Integer division floors the remaining time, so 42500
            // ms shows 42s后重新获取. Clickable is set to false on every tick, which keeps the button
            // locked until onFinish.
            view.setClickable(false);
            view.setText(millisUntilFinished / 1000 + "s后重新获取");
            view.setTextColor(getResources().getColor(R.color.grey2));
            view.setBackgroundResource(R.drawable.linid_bind);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Next becomes clickable for 4 to 6 characters inclusive; 3 or 7 characters leave it grey
        // and unclickable.
        if (s.length() >= 4 && s.length() <= 6) {
            update_phone_next.setBackgroundColor(getResources().getColor(R.color.orange));
            update_phone_next.setTextColor(Color.WHITE);
            update_phone_next.setBackgroundResource(R.drawable.button2);
            update_phone_next.setClickable(true);
        } else {
            update_phone_next.setBackgroundColor(getResources().getColor(R.color.grey3));
            update_phone_next.setTextColor(getResources().getColor(R.color.grey2));
            update_phone_next.setBackgroundResource(R.drawable.linid_bind);
            update_phone_next.setClickable(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        // time is null if no send ever succeeded. Cancelling stops onTick and onFinish from
        // touching the button after the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

}

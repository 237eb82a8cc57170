/*
 * Lets a logged-in user bind a new mobile number in two server steps. The send-code button checks
 * the number, asks the server for an SMS code, and then starts a 60-second countdown on itself
 * through TimeHelper. The next button works only when both fields hold text: it first posts the
 * number and code to chkauthcode, and only on code 1 posts them again with uid and ticket to
 * bindMobileNo. Both ThreadHelper replies go to the handler field, which tells them apart by
 * msg.arg1 and finishes the activity after a successful bind. A touch outside the focused field
 * closes the keyboard.
 */
package com.telravik.shop.activity.setup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

public class UpdateCellPhoneActivity extends OgowBaseActivity implements View.OnClickListener {
    private Button personprofile_back_cell_phone;
    private Button btn_next_updatephone;
    private Button btn_timer;
    private EditText telphone_edit_text;
    private Dialog myAlertDialog;
    private EditText code_edittext_code;
    /**
     * These counts, and the public static values below, are static, so every instance of this
     * activity shares them and they outlive it; initViews resets the counts from the fields'
     * starting text.
     */
    private static int code_edittext_code_length;
    private static int telphone_edit_text_length;
    /**
     * Only changeTrueColor sets this flag; a tap on the next button is ignored while it is false.
     */
    private Boolean isClickable = false;
    List<NameValuePair> list_getcode;
    public static String code_edittext_code_value, telphone_edit_tex_value;
    NameValuePair mobile;

    private TimeHelper time;
    NameValuePair code;
    private String yzm;
    NameValuePair bank;
    NameValuePair uid;
    NameValuePair ticket;
    NameValuePair tel;
    List<NameValuePair> verify_phone_list;
    List<NameValuePair> verify_code_list;
    private String url_verify_phone = GlobelVariable.App_url + "bindMobileNo";
    /**
     * The send-code URL already carries smstype=bind in its query string, so only mobile goes into
     * the POST body.
     */
    private String update_code = GlobelVariable.App_url + "getsms&smstype=bind";
    private String getMessage = "";
    private String state = "";
    //    验证短信
    private String YZsms = GlobelVariable.App_url + "chkauthcode";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_cell_phone;
    }

    @Override
    protected void initViews() {
        super.initViews();
        personprofile_back_cell_phone = (Button) findViewById(R.id.personprofile_back_cell_phone);
        btn_timer = (Button) findViewById(R.id.btn_timer);
        btn_next_updatephone = (Button) findViewById(R.id.btn_next_updatephone);
        telphone_edit_text = (EditText) findViewById(R.id.telphone_edit_text);
        code_edittext_code = (EditText) findViewById(R.id.code_edittext_code);
        // The counts start from whatever text the layout puts in the fields, so changeTrueColor
        // sees correct values before any typing.
        telphone_edit_text_length = telphone_edit_text.getText().length();
        code_edittext_code_length = code_edittext_code.getText().length();
        updatelistener(telphone_edit_text);
        updatelistener(code_edittext_code);
        btn_timer.setOnClickListener(this);
        btn_next_updatephone.setOnClickListener(this);
        new BackHelper(personprofile_back_cell_phone, this);
    }

    /**
     * One watcher type serves both fields. It tells them apart by view id and refreshes the
     * matching length and static value before recomputing the next button's state.
     */
    private void updatelistener(final EditText view) {
        view.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                switch (view.getId()) {
                    case R.id.telphone_edit_text:
                        telphone_edit_text_length = telphone_edit_text.getText().length();
                        telphone_edit_tex_value = telphone_edit_text.getText().toString();
                        changeTrueColor();
                        break;
                    case R.id.code_edittext_code:
                        code_edittext_code_length = code_edittext_code.getText().length();
                        code_edittext_code_value = code_edittext_code.getText().toString();
                        changeTrueColor();
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * The next button is enabled only when both fields are non-empty; phone text 1 with an empty
     * code leaves it grey and isClickable false. The colour set first is replaced by the
     * background resource set after it.
     */
    protected void changeTrueColor() {
        if (telphone_edit_text_length != 0 && code_edittext_code_length != 0) {
            btn_next_updatephone.setBackgroundColor(getResources().getColor(R.color.orange));
            btn_next_updatephone.setTextColor(Color.WHITE);
            btn_next_updatephone.setBackgroundResource(R.drawable.button2);
            isClickable = true;
        } else {
            btn_next_updatephone.setBackgroundColor(getResources().getColor(R.color.grey3));
            btn_next_updatephone.setTextColor(getResources().getColor(R.color.grey2));
            btn_next_updatephone.setBackgroundResource(R.drawable.linid_bind);
            isClickable = false;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_timer:
                // Validation checks for an empty field, then for exactly 11 characters starting
                // with 1. A 10-character entry, or one starting with 2, gets the "enter correctly"
                // toast and sends no request.
                int phone_num = telphone_edit_text.getText().toString().length();
                if (phone_num == 0) {
                    OgowUtils.toastShort("请输入手机号");
                } else if (phone_num == 11 && (telphone_edit_text.getText().toString().substring(0, 1).equals("1"))) {
                    NetworkConnection(0);
                } else {
                    OgowUtils.toastShort("请正确输入手机号");
                }

                break;
            case R.id.btn_next_updatephone:
                // When isClickable is false the tap does nothing, not even a toast.
                if (isClickable) {
                    int phone_num2 = telphone_edit_text.getText().toString().length();
                    if (phone_num2 == 0) {
                        OgowUtils.toastShort("请输入手机号");
                    } else if (phone_num2 == 11 && (telphone_edit_text.getText().toString().substring(0, 1).equals("1"))) {
                        int code_bum = code_edittext_code.getText().toString().length();
                        if (code_bum == 0) {
                            OgowUtils.toastShort("请输入验证码");
                        } else {
                            // list_getcode is rebuilt on each tap so it carries the current field
                            // text; interactive_check receives it through this field, so it must
                            // be filled before NetworkConnection_check runs.
                            list_getcode = new ArrayList<>();
                            mobile = new BasicNameValuePair("mobile", telphone_edit_text.getText().toString());
                            code = new BasicNameValuePair("authcode", code_edittext_code.getText().toString());
                            bank = new BasicNameValuePair("opertype", "bank");
                            uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
                            ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
                            list_getcode.add(uid);
                            list_getcode.add(ticket);
                            list_getcode.add(bank);
                            list_getcode.add(mobile);
                            list_getcode.add(code);
                            NetworkConnection_check(YZsms);
                        }
                    } else {
                        OgowUtils.toastShort("请正确输入手机号");
                    }
                }
                break;
            default:
                break;
        }

    }

    /******************************
     * 验证验证码是否正确
     *****************************************/
    public void NetworkConnection_check(String url) {
        // The loading dialog is kept in myAlertDialog so that the worker thread in
        // interactive_check can close it once the reply arrives.
        if (NetworkUtils.checkNetworkConnection(this)) {
            myAlertDialog = new Dialog(this, R.style.dialog);
            JudgeHelper helper = new JudgeHelper();
            helper.networkloading(this, myAlertDialog, true);
            interactive_check(url, list_getcode);
        } else {
            OgowUtils.toastShort("请打开网络连接");
        }

    }

    private void interactive_check(final String url, final List<NameValuePair> list) {
        // Reply codes: "1" moves on to the bind request, and "40006" clears the stored login and
        // shows JudgeHelper's message. Any other code toasts the server's msg, if there is one.
        // Parse errors toast a network error.
        final Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                String str = (String) msg.obj;
                System.out.println("str///:" + str);
                if (str.equals("1")) {
                    String getMessage = "网络加载异常";
                    OgowUtils.toastShort(getMessage);
                } else {
                    try {
                        JSONObject mJsonObject = new JSONObject(str);
                        String state = mJsonObject.getString("code");
                        String msg_info = mJsonObject.optString("msg");
                        if (state.equals("1")) {
                            // Only a verified code leads to the bind request, which reads the text
                            // still in the fields at that moment.
                            NetworkConnection(1);
                        } else if (state.equals("40006")) {
                            PersonInfoHelper.clean();
                            AlertDialog dialog = null;
                            new JudgeHelper().showMsg(UpdateCellPhoneActivity.this, dialog);
                        } else {
                            if (!TextUtils.isEmpty(msg_info)) {
                                OgowUtils.toastShort(msg_info);
                            }
                        }

                    } catch (Exception e) {
                        OgowUtils.toastShort("网络出错");
                    }

                }
            }

        };
        // 启动子线程
        new Thread(new Runnable() {
            @Override
            public void run() {

                LandServer server = new LandServer();
                String result = server.doPost(url, list, UpdateCellPhoneActivity.this);
                // The dialog is closed before the result is posted, and the close is skipped if
                // the activity is finishing or the dialog is no longer showing.
                if (myAlertDialog != null && !isFinishing() && myAlertDialog.isShowing()) {
                    myAlertDialog.dismiss();
                }

                Message m = new Message();
                m.obj = result;
                handler.sendMessage(m);
            }
        }).start();
    }

    /**
     * arg selects the request: 1 posts code, uid, ticket and tel to bindMobileNo, and 0 posts
     * mobile to the send-code URL; any other value builds empty lists and sends nothing. The last
     * argument passed to interactive, 1 or 0, matches the arg1 values the handler field branches
     * on.
     */
    private void NetworkConnection(int arg) {
        verify_phone_list = new ArrayList<NameValuePair>();
        verify_code_list = new ArrayList<NameValuePair>();

        if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
            if (arg == 1) {
                uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
                ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
                code = new BasicNameValuePair("code", code_edittext_code.getText().toString());
                tel = new BasicNameValuePair("tel", telphone_edit_text.getText().toString());
                verify_phone_list.add(code);
                verify_phone_list.add(uid);
                verify_phone_list.add(ticket);
                verify_phone_list.add(tel);
                // 与服务器交互
                ThreadHelper helper = new ThreadHelper();
                helper.interactive(this, url_verify_phone, verify_phone_list, handler, true, 1);

            } else if (arg == 0) {
                mobile = new BasicNameValuePair("mobile", telphone_edit_text.getText().toString());
                verify_code_list.add(mobile);
                // 与服务器交互
                ThreadHelper helper = new ThreadHelper();
                helper.interactive(this, update_code, verify_code_list, handler, true, 0);
            }

        } else {
            OgowUtils.toastLong("请打开网络连接");
        }

    }

    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            System.out.println("str///:" + str);
            // A result of the string 1 stands for a failed request. Otherwise the JSON must hold
            // both code and msg; getString throws if either is missing, and the catch block
            // reports a network error.
            if (str.equals("1")) {
                getMessage = "网络出错";

                OgowUtils.toastShort(getMessage);
            } else {
                try {
                    JSONObject mJsonObject = new JSONObject(str);
                    state = mJsonObject.getString("code");
                    getMessage = mJsonObject.getString("msg");
                    // arg1 0 is the send-code reply: on code 1, a TimeHelper counts down 60000 ms
                    // in 1000 ms steps on btn_timer. A new timer is created on every success and
                    // kept in time so that onDestroy can cancel it.
                    if (msg.arg1 == 0) {
                        if (state.equals("1")) {
                            time = new TimeHelper(60000, 1000, btn_timer, UpdateCellPhoneActivity.this);
                            time.start();
                            OgowUtils.toastShort("发送验证码成功");
                        } else {
                            OgowUtils.toastShort(getMessage);
                        }
                    }
                    // arg1 1 is the bind reply: success closes the activity, and any other code
                    // shows the server's msg.
                    if (msg.arg1 == 1) {
                        if (state.equals("1")) {
                            OgowUtils.toastShort("修改手机号成功！");
                            finish();
                        } else {
                            OgowUtils.toastShort(getMessage);
                        }
                    }
                } catch (Exception e1) {
                    getMessage = "网络出错";

                    OgowUtils.toastShort(getMessage);
                }

            }
        }
    };

    /**
     * Runs the POST on a new thread and hands the raw result to the handler field, with arg placed
     * in arg1 as the tag the handler branches on.
     */
    private void interactive(final String url, final List<NameValuePair> list, final int arg) {
        // 启动子线程
        new Thread(new Runnable() {
            @Override
            public void run() {

                LandServer server = new LandServer();
                String result = server.doPost(url, list, getApplicationContext());
                Message m = new Message();
                m.obj = result;
                m.arg1 = arg;
                handler.sendMessage(m);

            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls that would otherwise touch btn_timer after the
        // activity is gone.
        if (time != null) {
            time.cancel();
        }
    }

    //让键盘在点击空白时消失
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event of a touch is checked, so the keyboard hides as soon as a tap starts
        // outside the focused field; the event is still dispatched normally afterwards.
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
        // Other events go to the window first and reach onTouchEvent only if no view consumed
        // them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls strictly outside
     * its rectangle in the window. For example, a field at left 40, top 200, 600 wide and 100 high
     * spans x 40 to 640 and y 200 to 300: a touch at (300, 250) keeps the keyboard, and a touch at
     * (300, 400) hides it. A touch exactly on an edge counts as outside.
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
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * Counts down on a given TextView: each tick disables it and shows the remaining seconds, and
     * the view is restored when the countdown ends.
     */
    class TimeHelper extends CountDownTimer {

        TextView textView;
        Context context;

        /**
         * 验证码倒计时
         *
         * @param millisInFuture    The number of millis in the future from the call to
         *   {@link #start()} until the countdown is done and {@link #onFinish()}
         *   is called.
         * @param countDownInterval The interval along the way to receive
         *   {@link #onTick(long)} callbacks.
         * @param view              倒计时显示控件
         * @param con
         */
        public TimeHelper(long millisInFuture, long countDownInterval, TextView view, Context con) {
            super(millisInFuture, countDownInterval);
            this.textView = view;
            this.context = con;
        }

        //结束后调用
        @Override
        public void onFinish() {
            // In this activity the timer is built on btn_timer, so the id test fails and the else
            // branch restores the button; a view with id tv_getcode would instead hand completion
            // to LoginByPhoneActivity.instance.
            if (R.id.tv_getcode == textView.getId()) {
                LoginByPhoneActivity.instance.timeFinish();
            } else {
                //将控件设为原始状态
                textView.setText("重新获取");
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.drawable.button2);
                textView.setClickable(true);

            }
        }

        //每过一秒（countDownInterval值）回调一次
        @Override
        public void onTick(long millisUntilFinished) {
            textView.setClickable(false);
            //动态改变控件的颜色和文字内容
            textView.setText((millisUntilFinished / 1000) + "s后重新获取");
            textView.setTextColor(getResources().getColor(R.color.grey2));
            textView.setBackgroundResource(R.drawable.linid_bind);
        }
    }
}

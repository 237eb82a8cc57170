/*
 * Verifies the user with a six-character entry that is either a payment password or a
 * security-question answer, depending on the ActivityName extra the caller sends. intview adapts
 * the labels to that caller, and the input field enables the confirm button at exactly six
 * characters. NetworkConnection posts the MD5 of the entry with a type flag, uid and ticket to
 * pay_verify on a background thread. The reply is parsed on a handler, and on code "1" the screen
 * moves on to PayPasswordActivity or NoPasswordPayActivity according to the same extra, then
 * finishes.
 */
package com.telravik.shop.activity.moneyrelate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.view.PasswordInputView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class IdentPasswordActivity extends OgowBaseActivity {
    TextWatcher watcher;
    Button back;
    Button Identity_btn_sure;
    PasswordInputView Identity_Password, Identity_Password2;
    /**
     * check_pwd holds the latest six-character entry; getMessage and state hold the msg and code
     * of the latest reply.
     */
    private String check_pwd, getMessage = "";
    private String addpay_password_check = GlobelVariable.App_url
            + "pay_verify";
    Intent intent;
    private TextView text_id, text_pay_pword, set_password_text_code;
    /**
     * bundle is the incoming extras, and bundle2 is the extras handed on to PayPasswordActivity.
     */
    Bundle bundle, bundle2;
    List<NameValuePair> list_addpay_check;
    NameValuePair password, type, uid, ticket, mbpwd;
    private String state = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // getResoce must run before intview, which reads bundle and wires listeners onto the views
        // getResoce finds.
        getResoce();
        intview();
    }

    // 取传入参数与控件
    private void getResoce() {
        // The extras must contain ActivityName; intview, NetworkConnection and the reply handler
        // all call equals on it, so a missing extra throws.
        bundle = this.getIntent().getExtras();
        back = (Button) findViewById(R.id.Identity_back);
        text_pay_pword = (TextView) findViewById(R.id.text_pay_pword);// 支付输入密码
        text_id = (TextView) findViewById(R.id.text_id);
        set_password_text_code = (TextView) findViewById(R.id.set_password_text_code);
        Identity_Password = (PasswordInputView) findViewById(R.id.Identity_Password);
        Identity_btn_sure = (Button) findViewById(R.id.Identity_btn_sure);
    }

    private void intview() {
        // 验证身份公用
        if (bundle.getString("ActivityName").equals("IdentCodeActivity")) {
            text_id.setText("验证密保问题");
            text_pay_pword.setText("请输入密保问题答案");
            text_pay_pword.setHintTextColor(Color.WHITE);
            set_password_text_code.setText("提示：身份证后6位");
        } else if (bundle.getString("ActivityName").equals(
                "PayManagerActivity")) {
            // Both pay-manager callers hide the hint line, and only PayManagerTotalActivity also
            // changes the prompt text.
            set_password_text_code.setVisibility(View.INVISIBLE);
        } else if (bundle.getString("ActivityName").equals(
                "PayManagerTotalActivity")) {
            set_password_text_code.setVisibility(View.INVISIBLE);
            text_pay_pword.setText("请输入支付密码");
        }

        new BackHelper(back, this);
        passwordlistener(Identity_Password);
        onClick(Identity_btn_sure);
    }

    private void passwordlistener(EditText v) {
        v.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                switch (v.getId()) {
                    case R.id.Identity_Password:

                        // Six characters enable the button and store the entry in check_pwd; any
                        // other length disables it but leaves the earlier check_pwd in place.
                        if (s.length() == 6) {
                            Identity_btn_sure.setBackgroundColor(getResources()
                                    .getColor(R.color.orange));
                            Identity_btn_sure.setTextColor(Color.WHITE);
                            Identity_btn_sure
                                    .setBackgroundResource(R.drawable.button2);
                            Identity_btn_sure.setClickable(true);
                            check_pwd = s.toString();
                        } else {
                            Identity_btn_sure.setBackgroundColor(getResources()
                                    .getColor(R.color.grey3));
                            Identity_btn_sure
                                    .setBackgroundResource(R.drawable.linid_bind);
                            Identity_btn_sure.setClickable(false);
                        }
                        break;
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // 监听载入
    private void onClick(View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkConnection();
            }
        });
    }

    // //////////////////////////////////////////////////
    // 联网部分
    // //////////////////////////////////////////
    protected void NetworkConnection() {
        // A fresh list on each tap; parameters are added as password or mbpwd first, then type,
        // uid and ticket.
        list_addpay_check = new ArrayList<NameValuePair>();
        if (NetworkUtils.checkNetworkConnection(getApplicationContext()) == true) {
            // uid and ticket are whatever PersonInfoHelper holds, which is what IdentCodeActivity
            // stores after a successful SMS login.
            uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
            ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
            // Payment-password callers send type 1 with the hash under "password", while the
            // security-question caller sends type 2 with it under "mbpwd"; only the md5Encode
            // result leaves the device.
            if (bundle.getString("ActivityName").equals("PayManagerActivity") || (bundle.getString("ActivityName").equals("PayManagerTotalActivity"))) {
                type = new BasicNameValuePair("type", "1");//第一种类型
                try {
                    // If md5Encode throws, the stack trace is printed and the parameter keeps
                    // whatever value it held before.
                    password = new BasicNameValuePair("password", OgowUtils.md5Encode(check_pwd));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list_addpay_check.add(password);


            } else if (bundle.getString("ActivityName").equals("IdentCodeActivity")) {
                type = new BasicNameValuePair("type", "2");//第二种类型
                try {
                    mbpwd = new BasicNameValuePair("mbpwd", OgowUtils.md5Encode(check_pwd));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list_addpay_check.add(mbpwd);
            }

            list_addpay_check.add(type);
            list_addpay_check.add(uid);
            list_addpay_check.add(ticket);
            interactive(addpay_password_check, list_addpay_check);
        } else

            OgowUtils.toastLong("请打开网络连接");
    }

    /**
     * Runs LandServer.doPost on a new thread and passes the returned string to a handler created
     * here; that handler is bound to the thread that calls interactive, the UI thread when the
     * call comes from the click listener, so its toasts and navigation run there.
     */
    private void interactive(final String url, final List<NameValuePair> list) {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                String str = (String) msg.obj;
                // A bare "1" reply is treated as a network failure before any parsing; otherwise a
                // JSON object with code and msg is expected, and a parse failure shows the same
                // network-error toast.
                if ((str.equals("1"))) {
                    getMessage = "网络出错";
                    OgowUtils.toastShort(getMessage);
                } else {
                    JSONObject mJsonObject = null;
                    try {
                        mJsonObject = new JSONObject(str);
                        getMessage = mJsonObject.getString("msg");
                        state = mJsonObject.getString("code");
                        if (state.equals("1")) {
                            // The security-question caller and PayManagerActivity continue to
                            // PayPasswordActivity, tagged as coming from IdentPasswordActivity;
                            // PayManagerTotalActivity goes to NoPasswordPayActivity with no
                            // extras.
                            if ((bundle.getString("ActivityName").equals("IdentCodeActivity")) || (bundle.getString("ActivityName").equals("PayManagerActivity"))) {
                                bundle2 = new Bundle();
                                intent = new Intent(IdentPasswordActivity.this, PayPasswordActivity.class);
                                bundle2.putString("ActivityName", "IdentPasswordActivity");
                                intent.putExtras(bundle2);
                                startActivity(intent);
                                finish();

                            } else if (bundle.getString("ActivityName").equals("PayManagerTotalActivity")) {
                                startActivity(new Intent(IdentPasswordActivity.this, NoPasswordPayActivity.class));
                                finish();

                            }

                        } else {
                            // Any code other than "1" shows the server's msg as a toast and stays
                            // on this screen, so the user can retry.
                            OgowUtils.toastShort(getMessage);
                        }

                    } catch (Exception e) {
                        getMessage = "网络出错";
                        OgowUtils.toastShort(getMessage);
                    }
                }
            }
        };
        // A local class so it can capture the final url, list and handler; the network call stays
        // off the UI thread, and only sendMessage crosses back.
        class ProductRunnable implements Runnable {
            @Override
            public void run() {
                Message msg = new Message();
                LandServer newservice = new LandServer();
                String result = newservice.doPost(url, list, getApplicationContext());
                msg.obj = result;
                handler.sendMessage(msg);
            }

        }
        new Thread(new ProductRunnable()).start();
    }
}

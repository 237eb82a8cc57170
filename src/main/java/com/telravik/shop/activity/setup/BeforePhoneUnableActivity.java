/*
 * Checks the payment password before the phone-change screen opens. Next is enabled only when the
 * field holds exactly six characters, and that text is kept in check_pwd. Tapping Next MD5-hashes
 * it and posts it with type, uid and ticket to the pay_verify endpoint on a worker thread. A reply
 * code of "1" opens UpdateCellPhoneActivity and finishes this screen; any other code shows the
 * server's msg.
 */
package com.telravik.shop.activity.setup;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

public class BeforePhoneUnableActivity extends OgowBaseActivity implements View.OnClickListener, TextWatcher {

    private Button Revise_back_phoneable_pay;
    private Button update_phone_pay_next;
    private EditText edit_text_paypassword;
    List<NameValuePair> pay_password_list;
    /**
     * The payment verification endpoint; pay_password_list is its request body.
     */
    private String url_pay_password = GlobelVariable.App_url + "pay_verify";
    private String getMessage = "";
    private String state = "";
    NameValuePair uid;
    NameValuePair ticket;
    NameValuePair type;
    NameValuePair password;
    /**
     * Set only when the field reaches six characters, so it holds the last six-character entry; it
     * is null until then.
     */
    private String check_pwd;
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_before_phone_unable;
    }

    @Override
    protected void initViews() {
        super.initViews();
        update_phone_pay_next = (Button) findViewById(R.id.update_phone_pay_next);
        Revise_back_phoneable_pay = (Button) findViewById(R.id.Revise_back_phoneable_pay);
        edit_text_paypassword = (EditText) findViewById(R.id.edit_text_paypassword);
        edit_text_paypassword.addTextChangedListener(this);
        update_phone_pay_next.setOnClickListener(this);

        new BackHelper(Revise_back_phoneable_pay,this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.update_phone_pay_next:

                NetworkConnection();

                break;

            default:
                break;
        }
    }

    private void NetworkConnection() {
        // The list is rebuilt on each tap, so no pairs carry over from an earlier attempt.
        pay_password_list = new ArrayList<NameValuePair>();
        if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
            uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
            ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
            type = new BasicNameValuePair("type", "1");
            try {
                // If hashing throws, only the stack trace is printed and the list is still sent.
                password = new BasicNameValuePair("password", OgowUtils.md5Encode(check_pwd));
            } catch (Exception e) {
                e.printStackTrace();
            }
            pay_password_list.add(type);

            pay_password_list.add(password);
            pay_password_list.add(uid);
            pay_password_list.add(ticket);
            interactive(url_pay_password, pay_password_list);
        } else {
            OgowUtils.toastLong("请打开网络连接");
        }
    }

    private void interactive(final String url, final List<NameValuePair> list) {
        // Runs on the UI thread. A result of "1" is treated as a failed post. Otherwise the reply
        // must be JSON with msg and code, and a parse error or a missing key shows the same 网络出错
        // (network error) toast.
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
                            intent = new Intent(BeforePhoneUnableActivity.this, UpdateCellPhoneActivity.class);
                            startActivity(intent);
                            // finish drops this screen, so Back from the phone-change screen does
                            // not return here.
                            finish();

                        } else {
                            OgowUtils.toastShort(getMessage );
                        }
                    } catch (Exception e) {
                        getMessage = "网络出错";

                        OgowUtils.toastShort(getMessage );
                    }
                }
            }

		;
        };
        // The post blocks, so it runs on a new thread, and the result string comes back through
        // handler.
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Exactly six characters enable Next; five or seven grey it out and disable it. Deleting
        // back from six leaves check_pwd at the old value, but Next is then disabled, so that
        // value cannot be sent.
        if (s.length() == 6) {
            update_phone_pay_next.setBackgroundColor(getResources().getColor(R.color.orange));
            update_phone_pay_next.setTextColor(Color.WHITE);
            update_phone_pay_next.setBackgroundResource(R.drawable.button2);
            update_phone_pay_next.setEnabled(true);
            check_pwd = s.toString();
        } else {
            update_phone_pay_next.setBackgroundColor(getResources().getColor(R.color.grey3));
            update_phone_pay_next.setTextColor(getResources().getColor(R.color.grey2));
            update_phone_pay_next.setBackgroundResource(R.drawable.linid_bind);
            update_phone_pay_next.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}

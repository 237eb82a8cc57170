/*
 * Checks the account password before the phone-change screen opens. Each text change re-evaluates
 * Next, which is enabled only when the field is non-empty. Tapping Next MD5-hashes the captured
 * text and posts it, with a username built from the stored user id, to the login endpoint on a
 * worker thread. A reply code of "1" opens UpdateCellPhoneActivity and finishes this screen, and
 * the reply's ticket is stored through PersonInfoHelper.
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

public class BeforePhonePasswordActivity extends OgowBaseActivity implements View.OnClickListener, TextWatcher {

    private Button Revise_back_phoneable_code;
    private Button update_phone_code_next;
    private EditText edit_text_pass;
    /**
     * A copy of the field text, refreshed on every text change and read when the request is built.
     */
    private String edit_text_pass_value;
    private Intent intent;
    List<NameValuePair> url_password_ogow_list;
    NameValuePair username;
    NameValuePair password;
    NameValuePair DeviceID;

    /**
     * The login endpoint, used here only to check the password.
     */
    private String url_password_ogow = GlobelVariable.App_url + "login";
    private String getMessage = "";
    private String state = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_before_phone_password;
    }

    @Override
    protected void initViews() {
        super.initViews();
        update_phone_code_next = (Button) findViewById(R.id.update_phone_code_next);
        Revise_back_phoneable_code = (Button) findViewById(R.id.Revise_back_phoneable_code);
        edit_text_pass = (EditText) findViewById(R.id.edit_text_pass);
        edit_text_pass.addTextChangedListener(this);
        update_phone_code_next.setOnClickListener(this);
        new BackHelper(Revise_back_phoneable_code,this);
    }

    /**
     * Empty text greys Next and disables it. Any other text, even a single space, turns it orange
     * and enables it.
     */
    private void changeColorButton() {
        if (edit_text_pass.getText().toString().equals("")) {
            update_phone_code_next.setBackgroundColor(getResources().getColor(R.color.grey3));
            update_phone_code_next.setTextColor(getResources().getColor(R.color.grey2));
            update_phone_code_next.setBackgroundResource(R.drawable.linid_bind);
            update_phone_code_next.setEnabled(false);
        } else {
            update_phone_code_next.setBackgroundColor(getResources().getColor(R.color.orange));
            update_phone_code_next.setTextColor(Color.WHITE);
            update_phone_code_next.setBackgroundResource(R.drawable.button2);
            update_phone_code_next.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.update_phone_code_next:

                NetworkConnection();

                break;

            default:
                break;
        }
    }

    private void NetworkConnection() {
        // The list is rebuilt on each tap, so pairs from an earlier attempt are not resent.
        url_password_ogow_list = new ArrayList<NameValuePair>();
        if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
            // The username is the stored user id with a wx prefix; for example, id 123 gives
            // wx123. DeviceID is sent as a fixed value.
            username = new BasicNameValuePair("username", "wx" + PersonInfoHelper.getId());
            DeviceID = new BasicNameValuePair("DeviceID", "10086");
            try {
                // Hashes the last text captured by onTextChanged. If md5Encode throws, only the
                // stack trace is printed and the request still goes out.
                password = new BasicNameValuePair("password", OgowUtils.md5Encode(edit_text_pass_value));
            } catch (Exception e) {
                e.printStackTrace();
            }
            url_password_ogow_list.add(DeviceID);
            url_password_ogow_list.add(username);
            url_password_ogow_list.add(password);
            interactive(url_password_ogow, url_password_ogow_list);

        } else {
            OgowUtils.toastLong("请打开网络连接");
        }
    }

    private void interactive(final String url, final List<NameValuePair> list) {
        // Handles the reply on the UI thread. A reply of "1" means the post failed. Otherwise the
        // JSON must carry msg and code. After the success or error branch, the ticket field is
        // read and stored, so a reply without a ticket throws into the catch and shows 网络出错
        // (network error).
        final Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                String str = (String) msg.obj;
                if (str.equals("1")) {
                    getMessage = "网络出错";

                    OgowUtils.toastLong(getMessage );

                } else {

                    JSONObject mJsonObject;
                    try {
                        mJsonObject = new JSONObject(str);
                        getMessage = mJsonObject.getString("msg");
                        state = mJsonObject.getString("code");
                        if (state.equals("1")) {

                            intent = new Intent(BeforePhonePasswordActivity.this, UpdateCellPhoneActivity.class);
                            startActivity(intent);
                            // finish removes this screen, so Back from the phone-change screen
                            // skips it.
                            finish();

                        } else if (!state.equals("1")) {
                            OgowUtils.toastShort(getMessage );
                        }
                        PersonInfoHelper.setTicket(mJsonObject.getString("ticket"));

                    } catch (Exception e) {
                        getMessage = "网络出错";
                        OgowUtils.toastLong(getMessage);

                    }
                }
            }

		;
        };
        // doPost blocks, so it runs on a new thread. Its string result is handed back through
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
        // The text is captured here because NetworkConnection reads this field rather than the
        // EditText.
        edit_text_pass_value = edit_text_pass.getText().toString();
        changeColorButton();
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

}

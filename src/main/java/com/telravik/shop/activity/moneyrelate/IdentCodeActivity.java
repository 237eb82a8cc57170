/*
 * Runs the SMS-code login step of identity verification. It shows the phone number from the
 * "telphone" extra with its middle digits masked, and it enables the confirm button once exactly
 * four characters are typed. On a tap it posts mobile, code and a device identifier to the
 * loginsms endpoint through ThreadHelper. The reply comes back on the handler; on code "1" the
 * returned token, uid and ticket are saved through PersonInfoHelper, IdentPasswordActivity opens
 * with ActivityName "IdentCodeActivity", and this screen finishes.
 */
package com.telravik.shop.activity.moneyrelate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 密保短信登录
 */
public class IdentCodeActivity extends OgowBaseActivity {
    private JSONObject mJsonObject;
    Button back;
    Button Ident_code_sure;
    EditText Ident_code_edt;

    /**
     * Endpoint built from the shared base URL; the handler below expects its reply as JSON
     * carrying code, msg, user and ticket.
     */
    private String yz_bycode = GlobelVariable.App_url + "loginsms";
    TextWatcher watcher;
    private Intent intent;
    String tel_phone, wid;
    private String text_code;
    private TextView text_view_phone;
    /**
     * phone and code are rebuilt on every submit in yzCode, while DeviceID is fixed once in
     * getResoce and reused for each request.
     */
    NameValuePair phone;
    NameValuePair code, DeviceID;
    List<NameValuePair> list_login_bycode;
    String getMessage;
    TelephonyManager tm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ident_code;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // getResoce must run first because intview attaches listeners to the button and field that
        // getResoce looks up.
        getResoce();
        intview();
    }

    /**
     * 取设备号、控件，并显示打码后的手机号
     */
    private void getResoce() {
        tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

        // Prefers the telephony device id; if reading it throws, getUuid is used instead, and
        // since getUuid yields the same string for the same device state, the parameter, the
        // shared GlobelVariable.DeviceID and wid all agree.
        try {
            DeviceID = new BasicNameValuePair("DeviceID", tm.getDeviceId());
            GlobelVariable.DeviceID = tm.getDeviceId();
            wid = tm.getDeviceId();
        } catch (Exception e) {
            DeviceID = new BasicNameValuePair("DeviceID", getUuid(this));
            GlobelVariable.DeviceID = getUuid(this);
            wid = getUuid(this);
        }

        intent = getIntent();
        back = (Button) findViewById(R.id.Ident_code_back);
        Ident_code_edt = (EditText) findViewById(R.id.Ident_code_edt);
        Ident_code_sure = (Button) findViewById(R.id.Ident_code_sure);
        text_view_phone = (TextView) findViewById(R.id.text_view_phone);
        // The extra must hold at least 11 characters or substring throws; for "12345678901" the
        // label reads "123****8901", keeping characters 0-2 and 7-10.
        tel_phone = intent.getStringExtra("telphone");
        String spit_phone = tel_phone.substring(0, 3) + "****"
                + tel_phone.substring(7, 11);
        text_view_phone.setText(spit_phone);
    }

    private void intview() {
        new BackHelper(back, this);
        Editlistener(Ident_code_edt);
        onClick(Ident_code_sure);
    }

    /**
     * Builds a device UUID from three string hashes: the ANDROID_ID hash forms the high 64 bits,
     * and the low 64 bits are the device-id hash shifted up 32 bits ORed with the SIM serial hash.
     * A telephony read that throws leaves its part as an empty string, and a null reading becomes
     * the text "null" through concatenation, so equal inputs always give the same UUID.
     */
    public static String getUuid(Context act) {
        TelephonyManager tm = (TelephonyManager) act
                .getSystemService(Context.TELEPHONY_SERVICE);

        String tmDevice = "", tmSerial = "", androidId = "";
        try {
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();
        } catch (Exception e) {

        }
        androidId = ""
                + Settings.Secure.getString(
                act.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String uuid = deviceUuid.toString();
        Log.d("debug", "uuid=" + uuid);
        return uuid;
    }

    /**
     * 输入框监听
     */
    private void Editlistener(EditText v) {
        v.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                switch (v.getId()) {
                    case R.id.Ident_code_edt:
                        // Exactly four characters turn the button orange with white text, make it
                        // clickable and record the entry in text_code; any other length greys it
                        // out and makes it unclickable.
                        if (s.length() == 4) {
                            Ident_code_sure.setBackgroundColor(getResources()
                                    .getColor(R.color.orange));
                            Ident_code_sure.setTextColor(Color.WHITE);
                            Ident_code_sure
                                    .setBackgroundResource(R.drawable.button2);
                            Ident_code_sure.setClickable(true);
                            text_code = s.toString();
                        } else {
                            Ident_code_sure.setBackgroundColor(getResources()
                                    .getColor(R.color.grey3));
                            Ident_code_sure
                                    .setBackgroundResource(R.drawable.linid_bind);
                            Ident_code_sure.setClickable(false);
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

    /**
     * 监听接口
     */
    private void onClick(View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yzCode();
            }

        });
    }

    /**
     * 联网方法 to yzyanzhengma
     */
    public void yzCode() {
        // A new list on every tap keeps repeated submits from piling up parameters; the order sent
        // is mobile, code, DeviceID, with the code read straight from the field.
        list_login_bycode = new ArrayList<NameValuePair>();
        phone = new BasicNameValuePair("mobile", tel_phone);
        code = new BasicNameValuePair("code", Ident_code_edt.getText()
                .toString());
        list_login_bycode.add(phone);
        list_login_bycode.add(code);
        list_login_bycode.add(DeviceID);
        // Without a connection nothing is sent and only a toast appears.
        if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
            new ThreadHelper().interactive(this, yz_bycode, list_login_bycode,
                    handler, true, 1);
        } else
            OgowUtils.toastShort("请打开网络连接");
    }

    // 接受数据层
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // msg.obj must be a String holding the JSON reply; a null or non-JSON body, or a
            // missing code, msg, user or ticket key, ends in the catch with the generic failure
            // toast.
            String str = (String) msg.obj;
            try {
                mJsonObject = new JSONObject(str);
                String state = mJsonObject.getString("code");
                String msg2 = mJsonObject.getString("msg");
                // Only code "1" counts as success; the user value is read as a string and parsed
                // again for token and uid, while ticket is read from the top level.
                if (state.equals("1")) {
                    JSONObject json = new JSONObject(
                            mJsonObject.getString("user"));
                    PersonInfoHelper.setToken(json.getString("token"));// 返回值
                    PersonInfoHelper.setId(json.getString("uid"));
                    PersonInfoHelper
                            .setTicket(mJsonObject.getString("ticket"));
                    Bundle bundle = new Bundle();
                    Intent i = new Intent(IdentCodeActivity.this,
                            IdentPasswordActivity.class);
                    // IdentPasswordActivity switches to its security-question mode and its type 2
                    // request when it receives this ActivityName.
                    bundle.putString("ActivityName", "IdentCodeActivity");
                    i.putExtras(bundle);
                    startActivity(i);
                    // finish removes this screen, so going back from the next step skips the code
                    // entry.
                    finish();
                } else if (!TextUtils.isEmpty(msg2)) {
                    OgowUtils.toastShort(msg2);
                }
            } catch (Exception e) {
                OgowUtils.toastShort("验证失败，请稍后重试");
            }
        }

    };
}

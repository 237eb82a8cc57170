/*
 * Login choice screen offering WeChat login, phone login and a help page. initViews records a
 * device identifier in getRes, gives each bound view a listener from click1, and sets up Umeng
 * analytics; onResume and onPause report the page's start and end. Tapping a WeChat view hands a
 * wait dialog to JudgeHelper.networkloading and sends an authorization request through the shared
 * GlobelVariable.api object. onResume later dismisses that dialog and closes the screen once
 * PersonInfoHelper.getCode() returns "1". A press outside a focused text field hides the soft
 * keyboard.
 */
package com.telravik.shop.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ixririx.libs.utils.OgowUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.main.NewGoodsActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.NetworkUtils;

import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * action：登录另类弹出
 */
public class LoginV3Activity extends OgowBaseActivity {
    NameValuePair DeviceID;
    TelephonyManager tm;
    @Bind(R.id.ll_back_v3)
    LinearLayout ll_back_v3;
    @Bind(R.id.tv_wechat_v3)
    TextView tv_wechat_v3;
    @Bind(R.id.tv_phone_v3)
    TextView tv_phone_v3;
    @Bind(R.id.tv_loginv3_help)
    TextView tv_loginv3_help;
    @Bind(R.id.iv_wechat_v3)
    ImageView iv_wechat_v3;
    @Bind(R.id.ib_login_back_v3)
    ImageButton ib_login_back_v3;
    /**
     * Created in getRes, handed to JudgeHelper during WeChat login and dismissed in onResume.
     */
    private Dialog alertDialog = null;
    String TAG = "LoginByPhoneActivity.class";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_v3;
    }

    @Override
    protected void initViews() {
        super.initViews();
        getRes();
        initView();

        // Automatic activity duration tracking is turned off because page timing is reported by
        // hand with onPageStart and onPageEnd in onResume and onPause.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoginV3Activity");
        MobclickAgent.onResume(this);

        // Dismisses the wait dialog when the user comes back, for example from WeChat; isFinishing
        // keeps a closing window from being touched.
        if (alertDialog != null && !isFinishing()) {
            alertDialog.dismiss();
        }

        if (PersonInfoHelper.getCode().equals("1")) {
            this.finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginV3Activity");
        MobclickAgent.onPause(this);
    }

    /**
     * Picks one device identifier and stores it in three places: the DeviceID pair,
     * GlobelVariable.DeviceID and wid. The telephony device ID is tried first; if reading it
     * throws, getUuid is used instead, called once for each of the three places.
     */
    private void getRes() {
        alertDialog = new Dialog(this, R.style.dialog);
        tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {
            DeviceID = new BasicNameValuePair("DeviceID", tm.getDeviceId());
            GlobelVariable.DeviceID = tm.getDeviceId();
            wid = tm.getDeviceId();
        } catch (Exception e) {
            DeviceID = new BasicNameValuePair("DeviceID", LoginV3Activity.getUuid(this));
            GlobelVariable.DeviceID = LoginV3Activity.getUuid(this);
            wid = LoginV3Activity.getUuid(this);
        }
    }

    // 得到全局唯一UUID
    public static String getUuid(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        String tmDevice = "", tmSerial = "";
        try {
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();
        } catch (Exception e) {
        }
        String androidId = ""
                + Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String uniqueId = deviceUuid.toString();
        Log.d("debug", "uuid=" + uniqueId);
        return uniqueId;

    }

    /**
     * Each view gets its own listener, but every listener switches on the clicked view's ID, so a
     * view added here also needs a case in click1.
     */
    private void initView() {
        click1(ll_back_v3);
        click1(tv_wechat_v3);
        click1(tv_phone_v3);
        click1(tv_loginv3_help);
        click1(iv_wechat_v3);
        click1(ib_login_back_v3);
    }

    /**
     * 监听事件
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
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its rectangle. The bounds
     * are strict, so an edge counts as outside: a field at left 100 with width 200 has right 300,
     * and x = 300 returns true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);// 获取输入框当前的location位置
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
     * Both back views finish the activity and both WeChat views call wechatLogin. The phone view
     * opens LoginByPhoneActivity. The help view opens NewGoodsActivity with the help URL and
     * is_push "1", but only when NetworkUtils reports a connection; otherwise a toast is shown.
     */
    private void click1(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_back_v3:
                        finish();
                        break;
                    case R.id.ib_login_back_v3:
                        finish();
                        break;
                    case R.id.tv_wechat_v3:
                        wechatLogin();
                        break;
                    case R.id.iv_wechat_v3:
                        wechatLogin();
                        break;
                    case R.id.tv_phone_v3:
                        //手机登录
                        Intent intent = new Intent(LoginV3Activity.this, LoginByPhoneActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.tv_loginv3_help://使用帮助
                        if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
                            Intent intent_new = new Intent();
                            intent_new.putExtra("url", "http://www.help.example/article/member?yl=96358741");
                            intent_new.putExtra("is_push", "1");
                            intent_new.setClass(LoginV3Activity.this, NewGoodsActivity.class);
                            startActivity(intent_new);
                        } else {
                            OgowUtils.toastShort("请打开网络连接");
                        }

                        break;
                }
            }
        });
    }

    /**
     * 微信登录
     */
    private void wechatLogin() {
        // Nothing happens when GlobelVariable.api is null. The request is sent only if WeChat is
        // installed and supports at least Build.SDK_INT; otherwise a toast asks the user to
        // install it. It asks for the snsapi_userinfo scope with a fixed state string, and the
        // answer arrives outside this activity.
        if (GlobelVariable.api != null) {
            if (GlobelVariable.api.isWXAppInstalled() && GlobelVariable.api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT) {
                JudgeHelper.networkloading(LoginV3Activity.this, alertDialog, true);

                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "namei_wx_login_ylmg";
                GlobelVariable.api.sendReq(req);
            } else {
                OgowUtils.toastShort("请先安装微信客户端");
            }
        }
    }

    String wid;
}

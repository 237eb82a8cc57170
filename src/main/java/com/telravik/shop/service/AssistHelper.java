/*
 * Shows a login dialog over an Activity and signs in either with typed credentials or with one of
 * three fixed accounts, then fetches message counts. Each button builds a form of username, MD5
 * password and DeviceID and hands it to doPost, which runs LandServer.doPost on a new thread and
 * posts the reply string to mHandler with arg1 set to the request kind. On the handler's thread,
 * kind 1 parses a LoginBean and, on code 1, saves the user into PersonInfoHelper and calls
 * NetworkConnection. Kind 2 parses a MesNumBean, saves the counts, and closes the dialog only if
 * login stored it in sAlertDialog.
 */
package com.telravik.shop.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.umeng.analytics.MobclickAgent;
import com.telravik.shop.R;
import com.telravik.shop.bean.LoginBean;
import com.telravik.shop.bean.MesNumBean;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.utility.NetworkUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AssistHelper {

    /**
     * Used as the what code of the message that setAlias posts.
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Both endpoints are built once per instance from GlobelVariable.App_url; url_login serves
     * request kind 1 and url_NewNum serves kind 2.
     */
    private String url_login = GlobelVariable.App_url + "login";
    private String url_NewNum = GlobelVariable.App_url + "getNewsNum";

    private AlertDialog mDialog;

    private NameValuePair username;
    private NameValuePair password;
    private NameValuePair DeviceID;
    private NameValuePair uid;
    private NameValuePair ticket;

    /**
     * Rebuilt on every button press, so an earlier press never leaves stale pairs in the form.
     */
    private List<NameValuePair> list_login;
    //新增消息 的list
    private List<NameValuePair> newNum_list;

    private LoginBean mLoginBean;
    private MesNumBean mMesNumBean;

    private Activity mActivity;

    private String all_Message;
    private String sys_Message;
    private String yh_Message;
    private String yh_Title;
    private String wid;

    /**
     * Hold the code and msg of the last parsed reply of either kind; code is kept as text, so a
     * code of 1 becomes "1".
     */
    private String mes = "";
    private String code = "";

    /**
     * The Activity supplies the dialog's context, the TelephonyManager lookup, the network check
     * and the isFinishing test made before dismissing.
     */
    public AssistHelper(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Builds and shows the dialog and wires its four buttons. Calling it again creates a new
     * dialog and replaces the reference in sAlertDialog.
     */
    public void login(AlertDialog mAlertDialog) {

        //登录 初始化
        list_login = new ArrayList<NameValuePair>();
        // ------------------登陆框-----------------
        AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        // Giving the dialog an EditText view before show lets AlertDialog treat it as accepting
        // text input, so the soft keyboard can appear for the fields of the layout swapped in
        // afterwards.
        dialog.setView(new EditText(mActivity));
        // show() must come before the window's content is replaced, because the dialog installs
        // its own layout when first shown.
        dialog.show();
        //设置窗体大小：屏幕宽度的2/3，高度的1/2
        dialog.getWindow().setContentView(R.layout.dialog_assist);
        // Example: on a 1080 by 1920 screen the window becomes 720 by 960 pixels.
        dialog.getWindow().setLayout(ScreenUtil.getScreenWidth(mActivity) * 2 / 3, ScreenUtil.getScreenHeight(mActivity) / 2);

        // Lookups go through the dialog, because its window now holds dialog_assist.
        Button login_btn = (Button) dialog.findViewById(R.id.dialog_assist_login);
        Button quick1_btn = (Button) dialog.findViewById(R.id.dialog_assist_quick1);
        Button quick2_btn = (Button) dialog.findViewById(R.id.dialog_assist_quick2);
        Button quick3_btn = (Button) dialog.findViewById(R.id.dialog_assist_quick3);

        final EditText username_edit = (EditText) dialog.findViewById(R.id.dialog_assist_username);
        final EditText password_edit = (EditText) dialog.findViewById(R.id.dialog_assist_password);

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    list_login = new ArrayList<NameValuePair>();
                    username = new BasicNameValuePair("username", username_edit.getText().toString());
                    // The password is MD5-encoded before sending, so the form carries the hash
                    // rather than the typed text.
                    password = new BasicNameValuePair("password", OgowUtils.md5Encode(password_edit.getText().toString()));
                    list_login.add(username);
                    list_login.add(password);
                    // getDeviceId also fills wid, which the login reply later passes to setAlias,
                    // so it has to run before the request goes out.
                    list_login.add(getDeviceId(mActivity));
                    // Without a connection nothing is posted and only a toast is shown; any
                    // exception while building the form is printed and swallowed.
                    if (NetworkUtils.checkNetworkConnection(mActivity)) {
                        doPost(url_login, list_login, 1);
                    } else
                        OgowUtils.toastShort("请打开网络连接");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The three quick buttons repeat the same steps with fixed usernames and passwords, so a
        // change to the form must be made in all four listeners.
        quick1_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    list_login = new ArrayList<NameValuePair>();
                    username = new BasicNameValuePair("username", "demo_user_1");
                    password = new BasicNameValuePair("password", OgowUtils.md5Encode("<password_1>"));
                    list_login.add(username);
                    list_login.add(password);
                    list_login.add(getDeviceId(mActivity));
                    if (com.telravik.shop.utility.NetworkUtils.checkNetworkConnection(mActivity)) {
                        doPost(url_login, list_login, 1);
                    } else
                        OgowUtils.toastShort("请打开网络连接");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        quick2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    list_login = new ArrayList<NameValuePair>();
                    username = new BasicNameValuePair("username", "demo_user_2");
                    password = new BasicNameValuePair("password", OgowUtils.md5Encode("<password_2>"));
                    list_login.add(username);
                    list_login.add(password);
                    list_login.add(getDeviceId(mActivity));
                    if (NetworkUtils.checkNetworkConnection(mActivity)) {
                        doPost(url_login, list_login, 1);
                    } else
                        OgowUtils.toastShort("请打开网络连接");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        quick3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    list_login = new ArrayList<NameValuePair>();
                    username = new BasicNameValuePair("username", "demo_user_3");
                    password = new BasicNameValuePair("password", OgowUtils.md5Encode("<password_3>"));
                    list_login.add(username);
                    list_login.add(password);
                    list_login.add(getDeviceId(mActivity));
                    if (NetworkUtils.checkNetworkConnection(mActivity)) {
                        doPost(url_login, list_login, 1);
                    } else
                        OgowUtils.toastShort("请打开网络连接");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Stored last so that the kind 2 reply can dismiss this dialog once the message counts
        // arrive.
        sAlertDialog = dialog;
    }

    /**
     * Reads the IMEI into both GlobelVariable.DeviceID and wid. If the call throws, for instance a
     * SecurityException without READ_PHONE_STATE, both fall back to getUuid instead. A null IMEI
     * returned without an exception is kept, so the pair's value can be null.
     */
    private NameValuePair getDeviceId(Activity mActivity) {
        //获取IMEI号
        /**
         * getDeviceId还需要权限
         *
         *  <uses-permission android:name="android.permission.READ_PHONE_STATE"/>
         *
         */
        TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            GlobelVariable.DeviceID = tm.getDeviceId();//  得到 imei码
            wid = tm.getDeviceId();
        } catch (Exception e) {
            GlobelVariable.DeviceID = getUuid(mActivity);
            wid = getUuid(this.mActivity);
        }
        return new BasicNameValuePair("DeviceID", GlobelVariable.DeviceID);
    }

    /**
     * Builds an identifier even when telephony reads fail: failed reads leave empty strings, and
     * "" + null yields the text "null". The UUID's high 64 bits are the ANDROID_ID hash. Its low
     * 64 bits put the IMEI hash in the upper half and OR in the SIM serial hash widened to long.
     * The same inputs always give the same string.
     */
    public static String getUuid(Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice = "", tmSerial = "";
        try {
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();
        } catch (Exception e) {
        }
        String androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        // Example: an IMEI hash of 0x12345678 and a serial hash of 0x0000ABCD give low bits of
        // 0x123456780000ABCD.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String uniqueId = deviceUuid.toString();
        Log.d("debug", "uuid=" + uniqueId);
        return uniqueId;

    }

    // set alias
    private void setAlias(String Registration_id) {
        // Wraps the id in a message with what MSG_SET_ALIAS and hands it to mHandler.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, Registration_id));

    }

    /**
     * Null until login finishes; the kind 2 branch checks this before dismissing.
     */
    private AlertDialog sAlertDialog = null;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs this AssistHelper, and replies posted from doPost's worker threads run
     * there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // The default dispatch runs first; the reply is then handled here, keyed by the arg1
            // that doPost set.
            super.dispatchMessage(msg);
            String str = (String) msg.obj;
            Gson gson = new Gson();
            Log.v("AssistHelper", str);
            try {
                switch (msg.arg1) {
                    case 1://登陆
                        mLoginBean = gson.fromJson(str, LoginBean.class);
                        code = mLoginBean.getCode() + "";
                        mes = mLoginBean.getMsg();
                        // Only code 1 counts as success; any other code shows the server's msg as
                        // a toast.
                        if (mLoginBean.getCode() == 1) {
                            PersonInfoHelper.setCode(mLoginBean.getCode() + "");
                            PersonInfoHelper.setMsg(mLoginBean.getMsg());
                            // NetworkConnection reads this ticket and uid back, so these setters
                            // must run before it.
                            PersonInfoHelper.setTicket(mLoginBean.getTicket());
                            PersonInfoHelper.setId(mLoginBean.getUser().getUid());
                            // wid was set by getDeviceId during the button press; an empty or null
                            // value skips setAlias.
                            if (!TextUtils.isEmpty(wid)) {
                                setAlias(wid);
                            }
                            MobclickAgent.onProfileSignIn(mLoginBean.getUser().getUid());
                            PersonInfoHelper.setNickname(mLoginBean.getUser().getNickname());
                            PersonInfoHelper.setImg_s(mLoginBean.getUser().getImg_s());
                            PersonInfoHelper.setToken(mLoginBean.getUser().getToken());
                            PersonInfoHelper.setIs_mb(mLoginBean.getUser().getIs_mb() + "");
                            PersonInfoHelper.setIs_pwd(mLoginBean.getUser().getIs_pwd() + "");
                            // The RongIM connection uses the token from this login reply; with a
                            // null callback its result is not observed here.
                            RongIM.connect(mLoginBean.getUser().getToken(), null);
                            // After this toast the message-count request starts, which chains a
                            // second doPost of kind 2.
                            OgowUtils.toastShort("登录成功");
                            //------------------------取新信息---------------------
                            NetworkConnection();
                        } else
                            OgowUtils.toastShort(mes);
                        break;

                    case 2://取新信息接口
                        mMesNumBean = gson.fromJson(str, MesNumBean.class);
                        code = mMesNumBean.getCode() + "";
                        mes = mMesNumBean.getMsg();
                        if (mMesNumBean.getCode() == 1) {
                            //保存 all、sys、yh 消息数量与 yhtitle
                            PersonInfoHelper.setAllMessage(mMesNumBean.getData().getAll() + "");
                            PersonInfoHelper.setSysMessage(mMesNumBean.getData().getSys() + "");
                            PersonInfoHelper.setYhMessage(mMesNumBean.getData().getYh() + "");
                            PersonInfoHelper.setYhTitle(mMesNumBean.getData().getYhtitle());
                            OgowUtils.toastShort("信息刷新成功");
                            // Dismissing is skipped when the Activity is finishing, when login
                            // never stored a dialog, or when the dialog is already closed.
                            if (!mActivity.isFinishing() && sAlertDialog != null && sAlertDialog.isShowing()) {
                                sAlertDialog.dismiss();
                            }
                        } else
                            OgowUtils.toastShort(mes);
                        break;
                }
            } catch (JsonSyntaxException e) {
                // A JSON syntax error is printed and shown as a parse-error toast. fromJson throws
                // before any setter runs, so earlier stored values stay untouched.
                e.printStackTrace();
                OgowUtils.toastShort("解析异常");
            }
        }
    };

    // ----------------------------取新消息的代码----------------------------------
    private void NetworkConnection() {
        //取新消息接口 初始化
        newNum_list = new ArrayList<NameValuePair>();
        // Sends the uid and ticket read from PersonInfoHelper, not from the reply, so it relies on
        // the login branch having stored them first.
        if (NetworkUtils.checkNetworkConnection(mActivity)) {
            uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
            ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
            newNum_list.add(uid);
            newNum_list.add(ticket);
            doPost(url_NewNum, newNum_list, 2);
        } else
            OgowUtils.toastShort("请打开网络连接");
    }

    /**
     * Runs the blocking LandServer.doPost on a fresh thread for each call and forwards its result
     * as msg.obj with arg1 = action (1 login, 2 message counts), so parsing and UI work happen on
     * mHandler's thread. Each call has its own thread, so replies are handled in the order they
     * arrive.
     */
    private void doPost(final String url, final List<NameValuePair> list, final int action) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LandServer server = new LandServer();
                String result = server.doPost(url, list, mActivity);
                Message msg = new Message();
                msg.obj = result;
                msg.arg1 = action;// arg1 用于区别请求类型
                mHandler.sendMessage(msg);
            }
        }).start();
    }
}

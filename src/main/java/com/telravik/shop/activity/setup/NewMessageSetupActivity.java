/*
 * Shows two push-notification switches, user and system, whose starting states come from values
 * stored through PersonInfoHelper. Toggling either switch writes both states back to storage and
 * posts a tag set to mHandler. Each onResume posts uid and ticket to pushOptionInfo on a
 * background thread, and a Handler on the main thread parses the reply into usermsg and sysmsg.
 * NetworkConnection also has "true" and "false" modes that send an on or off state to pushOption
 * and store it as push_shark when the server answers with code 1.
 */
package com.telravik.shop.activity.setup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.CompoundButton;

import com.google.gson.Gson;
import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.bean.NewMessageInfo;
import com.telravik.shop.bean.SharkMsgBean;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.view.CheckSwitchButton;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NewMessageSetupActivity extends OgowBaseActivity {
    /**
     * 用户 推和系统 推
     */
    private CheckSwitchButton MesSet_user, MesSet_system;
    private Button MesSet_back;

    /**
     * usermsg and sysmsg are filled from the data object of a pushOptionInfo reply, and only when
     * its code is 1.
     */
    private int usermsg, sysmsg, i = 0;
    /**
     * This is the what value used for the tag set that setTag posts to mHandler.
     */
    private static final int MSG_SET_TAGS = 1002;

    private static final String TAG = "JPushM";

    /**
     * 接口用
     **/
    private String url_shark = GlobelVariable.App_url + "pushOptionInfo";
    /**
     * This endpoint receives the on/off state, sent as state "1" or "-1" together with type.
     */
    private String url_shark_set = GlobelVariable.App_url + "pushOption";

    private String getMessage;
    private int getState;
    NewMessageInfo newMessageInfo;
    /**
     * These request pairs are fields and are rebuilt on every NetworkConnection call, so each
     * request uses the stored id and ticket current at that moment.
     */
    NameValuePair uid, ticket, type, state;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_message_setup;
    }


    @Override
    protected void initViews() {
        super.initViews();
        MesSet_back = (Button) findViewById(R.id.MesSet_back);
        MesSet_user = (CheckSwitchButton) findViewById(R.id.MesSet_user);
        MesSet_system = (CheckSwitchButton) findViewById(R.id.MesSet_system);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetworkConnection("0");
    }

    /**
     * is_check picks the request: "0" queries pushOptionInfo with uid and ticket, while "true" and
     * "false" send state 1 and -1 with type to pushOption. Any other string builds the list but
     * sends nothing. With no network connection only a toast is shown.
     */
    private void NetworkConnection(String is_check) {
        ArrayList<NameValuePair> shark_list = new ArrayList<NameValuePair>();
        if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
            // For any code other than "1", uid, ticket and type go out as empty strings and the
            // request is still sent.
            if (PersonInfoHelper.getCode().equals("1")) {
                uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
                ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
                type = new BasicNameValuePair("type", "4");
            } else {
                uid = new BasicNameValuePair("uid", "");
                ticket = new BasicNameValuePair("ticket", "");
                type = new BasicNameValuePair("type", "");
            }
            shark_list.add(uid);
            shark_list.add(ticket);
            // The query sends only uid and ticket; type is added only for the two set modes, after
            // them in the list.
            if (is_check.equals("0")) {
                interactive(url_shark, shark_list, is_check);
            } else if (is_check.equals("true")) {
                state = new BasicNameValuePair("state", "1");
                shark_list.add(type);
                shark_list.add(state);
                interactive(url_shark_set, shark_list, is_check);
            } else if (is_check.equals("false")) {
                state = new BasicNameValuePair("state", "-1");
                shark_list.add(type);
                shark_list.add(state);
                interactive(url_shark_set, shark_list, is_check);
            }
        } else {
            OgowUtils.toastShort("请打开网络连接");
        }

    }

    /**
     * new Handler() binds to the calling thread's looper. The call comes from onResume on the main
     * thread, so handleMessage can show toasts. A reply of exactly "1" is treated as a failed
     * request and gets the network toast instead of being parsed.
     */
    private void interactive(final String url_shark, final ArrayList<NameValuePair> shark_list, final String is_check) {

        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String str = (String) msg.obj;
                if (str.equals("1")) {
                    OgowUtils.toastShort(R.string.broadcast_net_no_suggest);
                } else {
                    try {
                        // In query mode, code 1 copies the two flags from data. Any other code
                        // parses the same JSON a second time as SharkMsgBean and toasts its msg.
                        if (is_check.equals("0")) {
                            newMessageInfo = new Gson().fromJson(str, NewMessageInfo.class);
                            getState = newMessageInfo.getCode();
                            NewMessageInfo.DataBean dataBean = newMessageInfo.getData();
                            if (getState == 1) {
                                usermsg = dataBean.getUsermsg();
                                sysmsg = dataBean.getSysmsg();
                            } else {
                                getMessage = new Gson().fromJson(str, SharkMsgBean.class).msg;
                                OgowUtils.toastShort(getMessage);
                            }
                        } else if (is_check.equals("true") || is_check.equals("false")) {
                            SharkMsgBean mhotRem = new Gson().fromJson(str, SharkMsgBean.class);
                            getMessage = mhotRem.msg;
                            // On code 1 the stored push_shark is set to the same "true" or "false"
                            // that was sent, so storage follows the server's accepted value.
                            if (mhotRem.code == 1) {
                                if (mhotRem != null) {//设置
                                    if (is_check.equals("true")) {
                                        PersonInfoHelper.setPush_shark("true");
                                    } else if (is_check.equals("false")) {
                                        PersonInfoHelper.setPush_shark("false");
                                    }
                                }
                            } else {
                                OgowUtils.toastShort(getMessage);
                            }
                        } else {
                            OgowUtils.toastShort(getMessage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // The blocking doPost runs on a new thread for each call. Its result is handed to the
        // main-thread handler as msg.obj.
        new Thread(new Runnable() {
            public void run() {
                LandServer landServer = new LandServer();
                String result = landServer.doPost(url_shark, shark_list,
                        NewMessageSetupActivity.this);

                Message msg = new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();

    }


    /**
     * A switch starts checked unless its stored value is exactly "false", so "true" or any other
     * value means on. Listeners are attached only after setChecked, so the initial states do not
     * trigger a write-back or setTag.
     */
    @Override
    protected void initParams(Bundle bundle) {
        super.initParams(bundle);
        new BackHelper(MesSet_back, this);
        MesSet_user.setChecked(!PersonInfoHelper.getPush_user().equals("false"));
        MesSet_system.setChecked(!PersonInfoHelper.getPush_system().equals("false"));

        Check(MesSet_user);
        Check(MesSet_system);
    }

    /**
     * Exactly one tag is added per switch. For example, user on and system off gives {"usermsg",
     * "nosysmsg"}, and LinkedHashSet keeps the user tag first.
     */
    private void setTag() {
        LinkedHashSet<String> set = new LinkedHashSet<>();
        if (MesSet_user.isChecked()) {
            set.add("usermsg");
        } else {
            set.add("nousermsg");
        }
        if (MesSet_system.isChecked()) {
            set.add("sysmsg");
        } else {
            set.add("nosysmsg");
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, set));
    }

    /**
     * Runs on the main thread because it is created with the activity. For MSG_SET_TAGS it logs
     * one line, and any other what value is logged as unhandled.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_TAGS:
                    Log.d(TAG, "在handler中设置tag");
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Both switches share this listener body. It stores the states of both switches, not just the
     * one that changed, so the stored pair always matches the screen.
     */
    private void Check(final CheckSwitchButton isCheck) {
        isCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PersonInfoHelper.setPush_user(MesSet_user.isChecked() ? "true" : "false");
                PersonInfoHelper.setPush_system(MesSet_system.isChecked() ? "true" : "false");
                setTag();
            }
        });
    }
}

/*
 * Builds the account settings screen. Some rows open the profile, payment, notification,
 * followed-site, about and feedback pages, one row opens the phone dialer, and one asks the user
 * to confirm logging out. Views and the logout request parameters are fetched once in initViews:
 * getResoce runs first, so the fields that intview wires up are already set. Confirming logout
 * posts uid and ticket through ThreadHelper, and the handler field receives the reply. On success
 * it logs out of RongIM, clears the stored person info, closes the dialog and finishes.
 */
package com.telravik.shop.activity.setup;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.PreferencesUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.personal.FeedBackActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.BackHelper;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/*
 * 设置页面
 */
public class SetUpActivity extends OgowBaseActivity implements View.OnClickListener {
    //消息id
    private static final int MSG_SET_ALIAS = 1001;
    //	退出登陆请求参数
    List<NameValuePair> list_login_out;
    NameValuePair uid;
    NameValuePair ticket;
    //	定义了退出登陆连接
    private String url_login_out = GlobelVariable.App_url + "login_out";
    private AlertDialog cl_mAlertDialog;
    private String code = "";
    private String getMessage = "";
    private AlertDialog mAlertDialog;
    private TextView setup_cancel;
    private TextView cache_text;
    private TextView textUpdate;
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_up;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // getResoce must run before intview, because intview attaches listeners to the views that
        // getResoce looks up; in the reverse order, clickSkip and BackHelper would receive null
        // views.
        getResoce();
        intview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is checked on every resume rather than once, so the update marker follows
        // GlobalConfig.isHaveUpdate when the user returns from another screen.
        if (GlobalConfig.isHaveUpdate) {
            textUpdate.setVisibility(View.VISIBLE);
        } else {
            textUpdate.setVisibility(View.GONE);
        }
    }

    Button back;

    LinearLayout setup_person_profile, ll_setup_paymanage, ll_setup_newmessage, setup_person_attentionweb, setup_call, setup_about, setup_advice_back, clean_cache;

    //	获取所需资源
    private void getResoce() {
        textUpdate = (TextView) this.findViewById(R.id.textUpdate);
        back = (Button) this.findViewById(R.id.setup_back);
        // The uid and ticket are read only once, here; a logout request sent later reuses these
        // pairs even if PersonInfoHelper's data changes in the meantime.
        uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
        ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
        list_login_out = new ArrayList<>();
        list_login_out.add(uid);
        list_login_out.add(ticket);
        setup_cancel = (TextView) this.findViewById(R.id.setup_cancel);
        setup_person_profile = (LinearLayout) findViewById(R.id.setup_person_profile);
        ll_setup_paymanage = (LinearLayout) findViewById(R.id.ll_setup_paymanage);
        ll_setup_newmessage = (LinearLayout) findViewById(R.id.ll_setup_newmessage);
        setup_person_attentionweb = (LinearLayout) findViewById(R.id.setup_person_attentionweb);
        setup_call = (LinearLayout) findViewById(R.id.setup_call);
        setup_about = (LinearLayout) this.findViewById(R.id.setup_about);
        setup_advice_back = (LinearLayout) this.findViewById(R.id.setup_advice_back);

        // Only these two rows use the activity's own onClick; the other rows get anonymous
        // listeners in intview.
        setup_about.setOnClickListener(this);
        setup_advice_back.setOnClickListener(this);
    }

    private void intview() {
//	返回按钮监听
        new BackHelper(back, this);
//	个人资料跳转
        clickSkip(setup_person_profile, PersonProfileActivity.class);
//	支付管理跳转
        clickSkip(ll_setup_paymanage, PayManagerActivity.class);
//	新消息通知跳转
        clickSkip(ll_setup_newmessage, NewMessageSetupActivity.class);
//	关注网址跳转
        clickSkip(setup_person_attentionweb, AttentionWebActivity.class);
//	联系客服
        click2(setup_call);
//	退出登陆监听
        click2(setup_cancel);

    }

    /**
     * Gives the view a listener that starts targetClass from this activity with a plain explicit
     * intent, so no extras reach the opened screen.
     */
    private void clickSkip(View view, final Class targetClass) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SetUpActivity.this, targetClass);
                startActivity(intent);
            }
        });
    }

    /**
     * One listener body is shared by the logout and call rows and branches on the clicked view's
     * id; any other id reaches default and does nothing.
     */
    private void click2(View view) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.setup_cancel://退出当前账号
                        mAlertDialog = new AlertDialog.Builder(SetUpActivity.this).create();
                        // show() comes before setContentView because an AlertDialog installs its
                        // own layout when it is first shown and would replace content set earlier.
                        mAlertDialog.show();
                        Window mWindow = mAlertDialog.getWindow();
                        mWindow.setContentView(R.layout.dialog_logout);

                        // Sizes the dialog to two thirds of the screen width and one sixth of its
                        // height, e.g. 720 by 320 pixels on a 1080 by 1920 screen.
                        mWindow.setLayout(ScreenUtil.getScreenWidth(SetUpActivity.this) * 2 / 3, ScreenUtil.getScreenHeight(SetUpActivity.this) / 6);

                        final Button bt_ensure = (Button) mAlertDialog
                                .getWindow().findViewById(R.id.bt_ensure);
                        final Button bt_cancel = (Button) mAlertDialog
                                .getWindow().findViewById(R.id.bt_cancel);
                        bt_ensure
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        // The dialog stays open while the request runs; handler
                                        // dismisses it only when the server answers with code 1.
                                        new ThreadHelper().interactive(SetUpActivity.this,
                                                url_login_out, list_login_out,
                                                handler, true, 1);
                                    }
                                });
                        bt_cancel
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        mAlertDialog.dismiss();
                                    }
                                });
                        break;
                    case R.id.setup_call://点击拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /* 退出登陆结果处理 */
    final Handler handler = new Handler() {
        // A reply of the string 1 marks a failed request and shows a network error toast;
        // otherwise the body must be JSON with a code field. Only code 1 triggers the logout
        // steps, so any other code leaves the user signed in and shows no message.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            if (str.equals("1")) {
                getMessage = "网络出错";
                OgowUtils.toastShort(getMessage);
            } else {
                try {
                    JSONObject mJsonObject = new JSONObject(str);
                    code = mJsonObject.getString("code");
                    if (code.equals("1")) {
                        // The logout steps run in this order: notify mHandler and EventBus
                        // listeners, end the RongIM session, store unReadTime as 1, clear the
                        // stored person info, then dismiss the dialog before finish.
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, ""));
                        EventBus.getDefault().post("tag_selected_tag", new Object[]{0});

                        RongIM.getInstance().logout();
                        PreferencesUtils.putString(SetUpActivity.this, "unReadTime", "1");
                        PersonInfoHelper.clean();
                        mAlertDialog.dismiss();
                        finish();
                    }
                } catch (JSONException e1) {
                    // A non-JSON body or a missing code field lands here and is reported as a
                    // network error.
                    e1.printStackTrace();
                    getMessage = "网络出错";

                    OgowUtils.toastShort(getMessage);
                }

            }
        }
    };

    @Override
    public void onClick(View v) {
        Intent intent;
        // Handles the about and feedback rows registered in getResoce; any other id matches no
        // case.
        switch (v.getId()) {
            case R.id.setup_about:
                intent = new Intent(this, AboutUsActivity_.class);
                startActivity(intent);
                break;
            case R.id.setup_advice_back://反馈和建议
                Intent intent_advice = new Intent(this, FeedBackActivity.class);
                startActivity(intent_advice);
                break;
        }

    }


}

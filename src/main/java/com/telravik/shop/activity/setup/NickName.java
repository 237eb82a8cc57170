/*
 * Lets the user edit a nickname that starts out filled from the intent extra "nickName", with a
 * counter showing how much of the 10-character limit remains. On submit, the text is checked with
 * OgowUtils.checkName, and valid text is posted with uid and ticket to upUsrNickName on a
 * background thread. When the reply code is "1", the name is stored locally and pushed into
 * RongIM's user cache and user info provider together with the stored id and portrait URL, and the
 * screen closes. The request list is built once in getResoce, and only its nickname pair is
 * replaced on each submit.
 */
package com.telravik.shop.activity.setup;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.NetworkUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NickName extends OgowBaseActivity {
    /**
     * Holds uid and ticket from getResoce, followed by the nickname pair of the latest submit.
     */
    List<NameValuePair> personpro_list_nickname;
    NameValuePair uid, ticket, nickname;
    Button Nickname_complete, back;
    EditText NickName_edt;
    /**
     * 提交昵称
     */
    private String url_upUsrNickName = GlobelVariable.App_url + "upUsrNickName";
    private String getMessage = "";
    private String state = "";
    String defauNickName;

    TextView nick_length;
    int nick_name_length;
    /**
     * restLength is 10 minus the current text length, so it goes negative once the text is longer
     * than 10 characters.
     */
    int restLength;
    AlertDialog dialog = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_nick_name;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The order matters: getResoce finds the views, intview attaches the watcher, and
        // setDefaultNick's setText then fires that watcher.
        getResoce();
        intview();
        setDefaultNick();
    }

    /**
     * Fills the field with the passed nickname and moves the cursor to its end. The counter is
     * updated here and also by the watcher that setText triggers.
     */
    private void setDefaultNick() {
        defauNickName = (String) getIntent().getSerializableExtra("nickName");
        NickName_edt.setText(defauNickName);
        int len = defauNickName.length();
        NickName_edt.setSelection(len);
        setNickLength();
    }

    private void getResoce() {
        NickName_edt = (EditText) findViewById(R.id.NickName_edt);

        personpro_list_nickname = new ArrayList<NameValuePair>();
        uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
        ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
        personpro_list_nickname.add(uid);
        personpro_list_nickname.add(ticket);

        back = (Button) findViewById(R.id.Nickname_back);
        Nickname_complete = (Button) findViewById(R.id.Nickname_complete);
        nick_length = (TextView) findViewById(R.id.nick_length);

        // Asks for the soft keyboard once, 100 ms after setup. The task runs on the Timer's own
        // thread and cancels the timer, so that thread ends after the single run.
        final Timer nickTimer = new Timer();
        nickTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager immNick = (InputMethodManager) NickName_edt.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                immNick.showSoftInput(NickName_edt, 0);
                nickTimer.cancel();
            }
        }, 100);

    }

    private void intview() {
        new BackHelper(back, this);
        onClick(Nickname_complete);
        // Only afterTextChanged does work. It recomputes the counter after every edit, including
        // the initial setText.
        NickName_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setNickLength();
            }
        });


    }

    /**
     * The Handler is created on the thread that calls interactive, which is the main thread inside
     * the click listener. This lets it show toasts and call finish when the background post
     * returns.
     */
    private void interactive(final String url, final List<NameValuePair> list) {
        final Handler handler = new Handler() {
            String ccq;

            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String str = (String) msg.obj;
                // A reply of exactly "1" means the request failed and is shown as a network error
                // without being parsed.
                if (str.equals("1")) {
                    getMessage = "网络出错";
                    OgowUtils.toastShort(getMessage);
                } else {
                    try {
                        JSONObject mJsonObject = new JSONObject(str);
                        // getString throws JSONException when "code" or "msg" is missing. The
                        // catch below then shows the same network error toast.
                        state = mJsonObject.getString("code");
                        getMessage = mJsonObject.getString("msg");
                        if (state.equals("1")) {
                            // The name is read from the edit text when the reply arrives and
                            // becomes the stored nickname and the RongIM display name.
                            final String name = NickName_edt.getText().toString();
                            PersonInfoHelper.setNickname(name);
                            String id = PersonInfoHelper.getId();
                            String imgUrl = PersonInfoHelper.getImg_s();
                            // A missing stored portrait URL becomes "" so that Uri.parse receives
                            // a string.
                            if(imgUrl==null){
                                imgUrl = "";
                            }
                            Uri portraitUri = Uri.parse(imgUrl);
                            // This UserInfo goes both into the RongIM cache and into the provider
                            // registered just below.
                            final UserInfo user = new UserInfo(id, name, portraitUri);
                            RongIM.getInstance().refreshUserInfoCache(user);
                            // The provider knows only this user.
                            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                                @Override
                                public UserInfo getUserInfo(String s) {
                                    return id.equals(s) ? user : null;
                                }
                            }, true);
                            finish();
                        } else {
                            OgowUtils.toastShort(getMessage);
                        }
                        // The screen closes only for code "1"; other codes show msg and leave it
                        // open.
                    } catch (JSONException e) {
                        getMessage = "网络出错";
                        OgowUtils.toastShort(getMessage);
                        e.printStackTrace();
                    }
                }
            }
        };

        new Thread(new Runnable() {
            public void run() {
                LandServer landServer = new LandServer();
                String result = landServer.doPost(url, list,
                        getApplicationContext());
                Message msg = new Message();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Clicks within 3000 ms of the previous one are ignored. checkName returns a message for
     * invalid text, which is shown in a dialog; an empty result means the name is accepted.
     */
    private void onClick(View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ScreenUtil.isFastClick(3000)) {
                    return;
                }
                String s = OgowUtils.checkName(NickName_edt.getText().toString());
                if (!TextUtils.isEmpty(s)) {
                    showDialog(s);
                } else {
                    if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
                        // drop the nickname of an earlier attempt so only one is sent
                        personpro_list_nickname.remove(nickname);
                        // On the first submit nickname is still null, so the remove above finds
                        // nothing. After this add the list is uid, ticket, nickname.
                        nickname = new BasicNameValuePair("nickname", NickName_edt.getText().toString());
                        personpro_list_nickname.add(nickname);
                        interactive(url_upUsrNickName, personpro_list_nickname);
                    } else {
                        OgowUtils.toastShort("请打开网络连接");
                    }
                }
            }
        });
    }

    /**
     * 设置昵称长度
     */
    private void setNickLength() {

        // For example, "abc" gives 7 and shows "7/10" in grey. Twelve characters give -2, which is
        // shown as an orange "-2" followed by a grey "/10" through Html.fromHtml.
        restLength = 10 - NickName_edt.getText().toString().length();
        if (restLength < 0) {
            nick_length.setText(Html.fromHtml(setTextColor(restLength + "",
                    "#ff6d42") + setTextColor("/10", "#999999")));
        } else {
            // The grey color is set again for the plain text case.
            nick_length.setTextColor(getResources().getColor(R.color.grey2));
            nick_length.setText(restLength + "/" + "10");
        }
    }

    /**
     * Wraps text in an HTML font tag using the color string as given. Empty or null text returns
     * "" so no empty tag is produced.
     */
    public String setTextColor(String text, String color) {
        return TextUtils.isEmpty(text) ? "" : "<font color=\"" + color + "\">"
                + text + "</font>";
    }

    /**
     * Each call builds a new dialog and stores it in the field, and the button dismisses whatever
     * dialog that field holds. setContentView is called after show(), so the dialog_tip layout
     * replaces the dialog's content once that content exists.
     */
    public void showDialog(String init) {
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tip);
        window.setGravity(Gravity.CENTER);
        window.setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        TextView title_dialog = (TextView) window.findViewById(R.id.title_dialog);
        title_dialog.setText(init);
        Button dialog_regist = (Button) window.findViewById(R.id.dialog_regist);
        // 设置弹出框内容区域的点击事件
        dialog_regist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}

/*
 * Runs a single chat screen and, when the opening URI carries isShake=1, tags every outgoing
 * message with a small JSON extra. initViews reads title, isShake and targetId from the intent's
 * data URI and copies title and target into global fields. shark_msg installs a send listener on
 * the RongIM singleton; onResume installs it again and onPause removes it when the screen is
 * finishing. The banner's two buttons call onClick, which posts a push option through
 * NetworkConnection and interactive on a background thread and applies the reply on the UI thread.
 */
package com.telravik.shop.activity.rongyun.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixririx.libs.event.OgowEvent;
import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseFragmentActivity;
import com.telravik.shop.activity.friend.AllyDetailActivity;
import com.telravik.shop.activity.rongyun.model.SimpleMessage;
import com.telravik.shop.activity.rongyun.model.SimpleTipMessage;
import com.telravik.shop.bean.SharkMsgBean;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.NetworkUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话界面。
 */

public class ConversationFramentActivity extends OgowBaseFragmentActivity {

    private TextView convertsation_title;
    private Button convertsation_back;
    ImageButton user_info;

    /**
     * Point at the most recently initialized instance and are overwritten on each initViews; this
     * class does not clear them.
     */
    public static Context mConversationFramentActivity;
    public static Activity activity;
    @Bind(R.id.shark_top)
    LinearLayout shark_top;

    /**
     * Endpoint for the push option request that NetworkConnection builds.
     */
    private String url_shark = GlobelVariable.App_url + "pushOption";
    /**
     * Reassigned on every NetworkConnection call, so they hold the parameters of the last request.
     */
    NameValuePair type, state, uid, ticket;
    /**
     * isShake holds "1", "0", another query value or null, and only "1" turns message tagging on.
     */
    private String getState, getMessage, isShake;
    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.tv_ensure)
    TextView tv_ensure;

    @Override
    protected int getLayoutId() {
        return R.layout.conversation_activity;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mConversationFramentActivity = this;
        activity = this;
        convertsation_title = (TextView) findViewById(R.id.convertsation_title);
        convertsation_back = (Button) findViewById(R.id.convertsation_back);
        user_info = (ImageButton) findViewById(R.id.user_info);

        // Every lookup here reads the intent's data URI, so the screen must be opened with a URI.
        String title = getIntent().getData().getQueryParameter("title");
        // A missing title means the public room: a fixed heading and no user-info button. An empty
        // title falls through both checks and leaves the layout's heading and the button visible.
        if (title == null) {
            convertsation_title.setText("万人在线");
            user_info.setVisibility(View.GONE);
        }
        new BackHelper(convertsation_back, this);
        // The literal string "null" is rejected as well, so a title serialized from a null value
        // is neither shown nor stored.
        if (!TextUtils.isEmpty(title) && !title.equals("null")) {
            convertsation_title.setText(title);
            GlobelVariable.persion_name = title;
        }

        // The banner is shown only while this global flag reads "true"; onClick sets it to
        // "false".
        if (OgowEvent.EVENT_CODE_SHARK_MSG.equals("true")) {
            shark_top.setVisibility(View.VISIBLE);
        } else {
            shark_top.setVisibility(View.GONE);
        }

        // The default "1" is overwritten by the query value, so a missing parameter leaves isShake
        // null and tagging stays off.
        isShake = "1";
        try {
            isShake = getIntent().getData().getQueryParameter("isShake");
            if (!TextUtils.isEmpty(isShake)) {
                if (isShake.equals("1")) {
                    shark_msg();
                }
            }
        } catch (Exception e) {
            // Any failure while reading the parameter turns tagging off.
            isShake = "0";
        }

        // Captured by the click listener below, so the detail screen opens for this conversation's
        // target even if persion_id is later changed elsewhere.
        final String id = getIntent().getData().getQueryParameter("targetId");
        if (!TextUtils.isEmpty(id)) {
            GlobelVariable.persion_id = id;
        }
        user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle_detail = new Bundle();
                Intent intent_detail = new Intent(view.getContext(), AllyDetailActivity.class);
                bundle_detail.putString("id", id);
                bundle_detail.putString("subscribe", "2");
                intent_detail.putExtras(bundle_detail);
                view.getContext().startActivity(intent_detail);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The send listener belongs to the RongIM singleton, which the whole app shares, so it is
        // installed again each time this screen comes back to the front.
        if ("1".equals(isShake)) {
            shark_msg();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Kept while a plugin screen (e.g. the red packet) is open: its result is sent before onResume.
        if (isFinishing()) {
            RongIM.getInstance().setSendMessageListener(null);
        }
    }

    private void shark_msg() {
        // Replaces whatever send listener the singleton held before.
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {

            //消息发送前监听器处理接口（是否发送成功可以从SentStatus属性获知）。
            @Override
            public Message onSend(Message mMessage) {//消息发送前。
                MessageContent mMessageContent = mMessage.getContent();//获取消息内容
                if (mMessageContent instanceof TextMessage) {//文本消息
                    TextMessage mTextMsg = (TextMessage) mMessageContent;
                    // Each built-in message type stores the JSON in its own extra field.
                    mTextMsg.setExtra(splitJson());
                } else if (mMessageContent instanceof LocationMessage) {//位置消息
                    LocationMessage mTextMsg = (LocationMessage) mMessageContent;
                    mTextMsg.setExtra(splitJson());
                } else if (mMessageContent instanceof ImageMessage) {//图片消息。
                    ImageMessage mTextMsg = (ImageMessage) mMessageContent;
                    mTextMsg.setExtra(splitJson());
                } else if (mMessageContent instanceof VoiceMessage) {//语音消息
                    VoiceMessage mTextMsg = (VoiceMessage) mMessageContent;
                    mTextMsg.setExtra(splitJson());
                } else if (mMessageContent instanceof RichContentMessage) {//图文消息。
                    RichContentMessage mTextMsg = (RichContentMessage) mMessageContent;
                    mTextMsg.setExtra(splitJson());
                } else if (mMessageContent instanceof SimpleMessage || mMessageContent instanceof SimpleTipMessage) {//自定义消息
                    if (mMessageContent instanceof SimpleMessage) {
                        SimpleMessage mTextMsg = (SimpleMessage) mMessageContent;
                        mTextMsg.setExtraEx(splitJson());
                    } else {
                        SimpleTipMessage mTextMsg = (SimpleTipMessage) mMessageContent;
                        mTextMsg.setExtraEx(splitJson());
                    }
                }

                // Returning the message lets the send go ahead, with the extra already attached.
                return mMessage;//在这里如果返回 null， 该消息将不会发送。
            }

            //消息发送完成监听器处理接口。
            @Override
            public boolean onSent(Message mMessage, RongIM.SentMessageErrorCode mSentMessageErrorCode) {

                return false;//如果不需要修改 Message 对象，直接 return false。
            }
        });
    }


    @OnClick({R.id.tv_ensure, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ensure://确认
                shark_top.setVisibility(View.GONE);
                OgowEvent.EVENT_CODE_SHARK_MSG = "false";
                PersonInfoHelper.setIs_shake("false");
                NetworkConnection("1");
                break;
            case R.id.tv_cancel:
                shark_top.setVisibility(View.GONE);
                OgowEvent.EVENT_CODE_SHARK_MSG = "false";
                PersonInfoHelper.setIs_shake("false");
                NetworkConnection("-1");
                break;
        }


    }

    private void NetworkConnection(String state_set) {
        ArrayList<NameValuePair> shark_list = new ArrayList<>();
        // Without a connection only a toast is shown, and the flags already set to "false" in
        // onClick stay that way.
        if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
            type = new BasicNameValuePair("type", "4");
            state = new BasicNameValuePair("state", state_set);
            // uid and ticket are sent blank unless the stored code is "1". The request carries
            // type=4, uid, state and ticket in that order.
            if (PersonInfoHelper.getCode().equals("1")) {
                uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
                ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
            } else {
                uid = new BasicNameValuePair("uid", "");
                ticket = new BasicNameValuePair("ticket", "");
            }
            shark_list.add(type);
            shark_list.add(uid);
            shark_list.add(state);
            shark_list.add(ticket);
            interactive(url_shark, shark_list, state_set);
        } else {
            OgowUtils.toastShort("请打开网络连接");
        }
    }

    private void interactive(final String url_shark, final ArrayList<NameValuePair> shark_list, final String state_set) {

        // Handler() binds to the looper of the thread that calls interactive, which is the UI
        // thread when onClick starts it, so handleMessage can show toasts and update stored
        // settings while the POST runs on the thread below.
        final android.os.Handler handler = new android.os.Handler() {
            public void handleMessage(android.os.Message msg) {

                super.handleMessage(msg);
                String json = ((String) msg.obj);
                Gson gson = new Gson();
                try {
                    SharkMsgBean mhotRem = gson.fromJson(json, SharkMsgBean.class);
                    // Gson returns null for a null reply, and that case falls back to the generic
                    // network error text.
                    getMessage = mhotRem != null ? mhotRem.msg : "网络出错";
                    // Only code 1 saves the chosen state: "-1" stores push_shark "false", and any
                    // other value stores "true".
                    if (mhotRem != null && mhotRem.code == 1) {
                        if (state_set.equals("-1")) {
                            PersonInfoHelper.setPush_shark("false");
                        } else {
                            PersonInfoHelper.setPush_shark("true");
                        }
                        OgowUtils.toastShort("设置成功");
                    } else {
                        OgowUtils.toastShort(getMessage);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    getMessage = "网络出错";
                    // A reply of "1" does not parse as an object. Its toast is held back here
                    // because the check below shows one, so that reply produces exactly one error
                    // toast.
                    if (!"1".equals(json)) {
                        OgowUtils.toastShort(getMessage);
                    }
                }
                if ("1".equals(json)) {
                    getMessage = "网络出错";
                    OgowUtils.toastShort(getMessage);
                }
            }

        };
        // The blocking POST runs off the UI thread, and its reply, which may be null, is handed to
        // the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LandServer server = new LandServer();
                String json = server.doPost(url_shark, shark_list, ConversationFramentActivity.this);
                android.os.Message msg = new android.os.Message();
                msg.obj = json;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Builds the extra as one key, "isShark", set to isShake; e.g. isShake "1" gives
     * {"isShark":"1"}.
     */
    private String splitJson() {
        JSONObject first_json = new JSONObject();
        try {
            first_json.put("isShark", isShake);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return first_json.toString();
    }

}

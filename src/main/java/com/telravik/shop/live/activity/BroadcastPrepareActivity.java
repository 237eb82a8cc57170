/*
 * Lets the user prepare and start a live broadcast. On start it loads a tip text from the server,
 * shows the user's avatar and nickname, and registers a receiver for a share-success broadcast.
 * The start button sends a create request carrying the typed title. Its raw body and parsed data
 * are kept in mBean and mDataBean. Then either a share is launched (switch on) or the chatroom
 * opens straight away. When sharing, the chatroom opens later, on the share-success broadcast or
 * EVENT_CODE_LIVE_OPEN. Both paths reuse those two fields, so they depend on a create response
 * having arrived first.
 */
package com.telravik.shop.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ixririx.libs.event.OgowEvent;
import com.ixririx.libs.utils.AppUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.rongyun.httpService.StartRong;
import com.telravik.shop.live.popwindow.LiveDialog;
import com.telravik.shop.picasso.transform.CircleTransform;
import com.telravik.shop.request.MyRequest;
import com.telravik.shop.request.entity.CreateStreamBean;
import com.telravik.shop.request.entity.base.RbBean;
import com.telravik.shop.request.entity.base.RbEntity;
import com.telravik.shop.request.interfaces.IRespondMsg;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.ShareHelper;
import com.telravik.shop.view.CheckSwitchButton;

import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastPrepareActivity extends OgowBaseActivity implements IRespondMsg, View.OnClickListener {
    @Bind(R.id.broadcast_Prepare_head_img) ImageView broadcast_Prepare_head_img;
    @Bind(R.id.broadstart_name_text) TextView broadstart_name_text;
    @Bind(R.id.close_img) ImageView close_img;
    @Bind(R.id.broadcast_Prepare_body_txt) EditText broadcast_Prepare_body_txt;
    @Bind(R.id.broadcast_Prepare_head_tip) TextView broadcast_Prepare_head_tip;
    @Bind(R.id.broadcast_Prepare_switch) CheckSwitchButton broadcast_Prepare_switch;
    @Bind(R.id.broadcast_Prepare_btn) Button broadcast_Prepare_btn;
    /**
     * Created on the first tap of the close button and reused after that.
     */
    private  LiveDialog mDialogAt;
    private BroadcastReceiver broadcastReceiver = null;
    /**
     * Set only by a successful LIVE_CREATE response. Until then both are null, and a share
     * broadcast or open event would pass nulls to conversion.
     */
    private  CreateStreamBean.DataBean mDataBean;
    private String mBean;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_broadcast_prepare;
    }


    @Override
    protected void initViews() {
        super.initViews();
        initView();
        initData();
    }


    private void initView() {
        // Starting unchecked means the default start path opens the chatroom without sharing.
        broadcast_Prepare_switch.setChecked(false);
    }

    private void initData() {
        doRequest(RbEntity.TAG.LIVE_START_TXT);
        // The receiver registered here is released in onDestroy.
        iniBbroad();
        broadcast_Prepare_btn.setOnClickListener(this);
        close_img.setOnClickListener(this);
        Picasso.with(this).load(PersonInfoHelper.getImg_s()).transform(new CircleTransform()).into(broadcast_Prepare_head_img);
        broadstart_name_text.setText(PersonInfoHelper.getNickname());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_img: // 结束直播
                // The tap only shows the dialog. This screen itself finishes when
                // EVENT_CODE_LIVE_QUIT reaches onEvent.
                if (mDialogAt == null) mDialogAt = new LiveDialog(this.mActivity);
                mDialogAt.dialog_tip("是否结束直播?");
                break;
            case R.id.broadcast_Prepare_btn: // 开始直播
                doRequest(RbEntity.TAG.LIVE_CREATE);
                break;
        }
    }
    /**
     * @Title: startbroad
     * @Description: 开始直播
     */
    private void startbroad(String bean, CreateStreamBean.DataBean dataBean) {
        // The switch is read when the create response arrives, not when the start button was
        // tapped.
        Boolean isShare = broadcast_Prepare_switch.isChecked();
        if (isShare) {
            // This branch does not open the chatroom. That waits for the share-success broadcast
            // or the open event, which reuse the stored mBean and mDataBean.
            ShareHelper.getInstance().share(this, PersonInfoHelper.getImg_s(), dataBean.url, dataBean.share_title, R.drawable.i_logo);
        } else {
            conversion(bean, dataBean);
        }
    }

    /**
     * @Title: conversion
     * @Description:创建会话聊天页面
     */
    private void conversion(String bean, CreateStreamBean.DataBean dataBean) {
        try {
            // The room id is "chatroom" plus live_id; for example, live_id "58" gives
            // "chatroom58". The title is the EditText's text at this moment, which may differ from
            // the title sent on create.
            StartRong.getInstance().startConversationWithValue(AppUtils.getApplication(), Conversation.ConversationType.CHATROOM, "chatroom" + dataBean.live_id, broadcast_Prepare_body_txt.getText().toString(), "liveCreate", bean, dataBean.live_id);
            // Reached only when the start call throws neither caught error. In either error case
            // this screen stays open.
            finish();
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    //分享成功广播的回调
    private void iniBbroad() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("moon.share.sucess")) {
                    // The stored fields are used; nothing is read from the broadcast intent
                    // itself.
                    conversion(mBean, mDataBean);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("moon.share.sucess");
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it. Older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, filter);
        }
    }

    @Override
    public void onEvent(OgowEvent event) {
        super.onEvent(event);
        switch (event.getEventCode()) {
            case OgowEvent.EVENT_CODE_LIVE_OPEN: // 开始直播
                conversion(mBean, mDataBean);
                break;

            case OgowEvent.EVENT_CODE_LIVE_QUIT: // 结束直播
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver !=null ){
            unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void doRequest(int tag, @Nullable Object... objs) {
        Map<String, String> params = new HashMap<String, String>();
        String url = "";
        Class<?> clz = null;
        switch (tag) {
            case RbEntity.TAG.LIVE_START_TXT:
                url = RbEntity.url.LIVESTARTTXT;
                clz = RbBean.class;
                break;
            case RbEntity.TAG.LIVE_CREATE: // 创建直播流
                url = RbEntity.url.CREATESTREAM;
                params.put("title",broadcast_Prepare_body_txt.getText().toString());
                clz = CreateStreamBean.class;
                break;
            default:
                break;
        }
        // An unknown tag leaves url empty and clz null, so no request is sent.
        if (!StringUtils.isEmpty(url) && clz != null) {
            MyRequest.request(this, tag, url, params, this, clz, true);
        }
    }

    @Override
    public void onRequestSuccess(RbEntity response) {
        switch (response.rbTag) {
            case RbEntity.TAG.LIVE_START_TXT:  //开始直播文案回调
                try {
                    JSONObject json = new JSONObject(response.extra);
                    // "data" is read back as text and parsed again, so it must hold a JSON object.
                    // If it is absent, parsing the empty string throws JSONException. That is
                    // caught, and the layout's tip stays.
                    JSONObject json_dat = new JSONObject(json.optString("data"));
                    if (!TextUtils.isEmpty(json_dat.optString("txt")))
                        broadcast_Prepare_head_tip.setText(json_dat.optString("txt"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case RbEntity.TAG.LIVE_CREATE: // 创建直播流
                mBean =  response.extra;
                // The cast relies on the LIVE_CREATE request having been sent with
                // CreateStreamBean as its result class.
                mDataBean =  ((CreateStreamBean) response.data).data;
                startbroad(mBean,mDataBean);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFail(RbEntity error) {
        String msg = null;
        // Prefers the server's own message when the failure carries an RbBean.
        if (error != null && error.data != null) {
            RbBean bean = (RbBean) error.data;
            msg = bean.getMsg();
        }
        // Only LIVE_CREATE failures are shown to the user. A failed tip request is silent and
        // leaves the layout's default tip.
        switch (error.rbTag) {
            case RbEntity.TAG.LIVE_CREATE:
                if (StringUtils.isEmpty(msg)) {
                    msg = "创建失败";
                }
                OgowUtils.toastShort(msg);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share library so it can finish the share flow it started and
        // report the outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

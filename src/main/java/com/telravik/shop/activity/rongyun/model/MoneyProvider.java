/*
 * Adds a red-packet button to the conversation input bar. The button opens SendMoneyActivity, and
 * when a packet comes back it sends that packet as a SimpleMessage to the current private peer.
 * onPluginClick starts the activity with request code REQUEST_IMAGE. onActivityResult acts only
 * when that request code arrives with result code 101 and the required extras. The message carries
 * the subject as content, the returned JSON as extra, and the sender's name, image and id.
 */
package com.telravik.shop.activity.rongyun.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.rongyun.activity.SendMoneyActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.PersonInfoHelper;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话输入栏中的红包扩展项：打开发红包界面，并把返回的红包作为消息发给当前私聊对象。
 */
public class MoneyProvider extends InputProvider.ExtendProvider {
    String id;
	private int REQUEST_CONTACT = 20;
	private RongContext mContext;
    HandlerThread mWorkThread;
    Handler mUploadHandler;

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_money);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return context.getString(R.string.rc_plugins_money);
    }



    /**
     * start() must come before getLooper(). getLooper waits until the started thread has prepared
     * its looper, and it returns null for a thread that was never started.
     */
    public MoneyProvider(RongContext context) {
        super(context);
        mContext = context;
        mWorkThread = new HandlerThread("RongMoney");
        mWorkThread.start();
        mUploadHandler = new Handler(mWorkThread.getLooper());
    }

    @Override
    public void onPluginClick(View view) {

        Intent intent = new Intent(mContext, SendMoneyActivity.class);
       // REQUEST_IMAGE is 1, the only request code onActivityResult accepts.
       startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Only a result code of exactly 101 is handled; any other result, including a cancel, is
     * ignored.
     */
    final int RESULT_CODE = 101;
    final int REQUEST_IMAGE = 1;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);




        if (resultCode == RESULT_CODE) {
            if (REQUEST_IMAGE == requestCode) {

                // Needs a non-null red_subject and a non-empty red_id. red_id is only checked
                // here, and the packet JSON travels in the "data" extra.
                if(data != null && data.getStringExtra("red_subject") != null && !TextUtils.isEmpty(data.getStringExtra("red_id"))){
                    // Sender details go into the message so the receiving side can show who sent
                    // the packet.
                    Map<String,String> user = new HashMap<>();
                    user.put("name",PersonInfoHelper.getNickname());
                    user.put("img", PersonInfoHelper.getImg_s());
                    user.put("uid",PersonInfoHelper.getId());

                    SimpleMessage message = new SimpleMessage(data.getStringExtra("red_subject"));
                    message.setExtra(data.getStringExtra("data"));
                    message.setUser(user);
                    // The message goes only to the private peer in persion_id. When that is empty
                    // nothing is sent. Success and send errors each show a toast.
                    if(!TextUtils.isEmpty(GlobelVariable.persion_id)){
                        // The push content and push data are empty strings, so no custom push text
                        // is supplied.
                        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, GlobelVariable.persion_id, message, "", "", new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                                OgowUtils.toastShort(R.string.send_money_fail);
                            }

                            @Override
                            public void onSuccess(Integer messageId) {
                                OgowUtils.toastShort(R.string.send_money_success);

                            }

                        });
                    }


                }

            }

        }

    }

}

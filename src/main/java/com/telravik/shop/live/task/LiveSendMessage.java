/*
 * Builds and sends chat-room text messages for a live room, tagging each with a type string in its
 * extra field that the receiving side matches on. Each public builder picks a tag and a body, then
 * sendMessage creates a TextMessage carrying the current user's id, nickname and avatar and hands
 * it to RongIM as a chat-room message. The message object is returned whether or not delivery
 * succeeds. Structured bodies are JSON strings from splitJson, and the join message uses either a
 * JSON body or a random greeting, chosen by the user's rank.
 */
package com.telravik.shop.live.task;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixririx.libs.utils.AppUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.StringUtils;
import com.telravik.shop.R;
import com.telravik.shop.live.interfaces.ILiveSendMsg;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.CharacterWrapper;
import com.telravik.shop.utility.MyLog;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送消息
 *
 */
public class LiveSendMessage implements ILiveSendMsg {

    /**
     * Type tags stored in the message extra; the receiver matches join exactly but the others by
     * substring, so a tag that contains another is routed to whichever check comes first.
     */
    public final static String MSG_HOSTENDLIVE = "hostendlive";
    public final static String MSG_HOSTENTERBACK = "hostenterback";
    public final static String MSG_CHATROOMSECRETAT = "chatroomsecretat";
    public final static String MSG_CHATROOMKICKOUT = "chatroomkickout";
    public final static String MSG_CHATROOMGIFTPRO = "chatroomgiftpro";
    public final static String MSG_CHATROOMZAN = "chatroomzan";
    /**
     * Used as a prefix: commonMsg appends the sender's level, e.g. "content" plus level "3" gives
     * "content3".
     */
    public final static String MSG_COMMON = "content";
    public final static String MSG_JOINCHATROOM = "joinchatroom";
    public final static String MSG_GENERALJION = "generaljion";
    public final static String MSG_RECOMMENDGOODS = "recommendgoods";
    //  禁言
    public final static String MSG_CHATROOMSTOPTALK = "chatroomstoptalk";

    private static LiveSendMessage mInstance;
    /**
     * Twelve greeting strings read from app resources when the instance is created; joinRoomMsg
     * indexes it with nextInt(12), which yields 0 to 11.
     */
    private String[] mDescribe = {
            AppUtils.getApplication().getString(R.string.describe_1),
            AppUtils.getApplication().getString(R.string.describe_2),
            AppUtils.getApplication().getString(R.string.describe_3),
            AppUtils.getApplication().getString(R.string.describe_4),
            AppUtils.getApplication().getString(R.string.describe_5),
            AppUtils.getApplication().getString(R.string.describe_6),
            AppUtils.getApplication().getString(R.string.describe_7),
            AppUtils.getApplication().getString(R.string.describe_8),
            AppUtils.getApplication().getString(R.string.describe_9),
            AppUtils.getApplication().getString(R.string.describe_10),
            AppUtils.getApplication().getString(R.string.describe_11),
            AppUtils.getApplication().getString(R.string.describe_12)
    };

    public static LiveSendMessage getInstance() {
        if (mInstance == null) {
            mInstance = new LiveSendMessage();
        }
        return mInstance;
    }

    protected LiveSendMessage() {

    }

    /**
     * Returns the built message even when sending fails, since send catches runtime errors and
     * reports delivery only through log lines.
     */
    private TextMessage sendMessage(String type, String chatid, String mes) {
        TextMessage message = createTextMessage(type, mes);
        send(chatid, message);
        return message;
    }

    private TextMessage createTextMessage(String mes_type, String mes_content) {
        TextMessage message = new TextMessage(mes_content);
        // The extra holds the type tag; the body text stays in the content.
        message.setExtra(mes_type);   //添加额外信息
        message.setUserInfo(new UserInfo(PersonInfoHelper.getId(), PersonInfoHelper.getNickname(), Uri.parse(PersonInfoHelper.getImg_s())));
        return message;

    }

    private void send(String chatid, TextMessage message) {
        try {
            // The two empty strings fill the push content and push data arguments; the callback
            // only logs success or failure.
            RongIM.getInstance().sendMessage(Message.obtain(chatid, Conversation.ConversationType.CHATROOM,
                            message), "", "", new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {
                            MyLog.d("SENDMESSGE", "success");

                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            MyLog.e("SENDMESSGE", "fail: " + message.getContent().toString());
                        }
                    }
            );
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


    @Override
    public TextMessage joinRoomMsg(String roomid) {

        TextMessage mes = null;
        // Without a user id nothing is sent and null is returned; an empty room id shows a toast
        // and also returns null.
        String uid = PersonInfoHelper.getId();
        if (TextUtils.isEmpty(uid))
            return mes;

        if (TextUtils.isEmpty(roomid)) {
            OgowUtils.toastLong("房间号错误");
        } else {
            //普通用户加入群通知
            String rank = PersonInfoHelper.getLevel();
            int to_num = JudgeHelper.getRankNum(rank);
            // Rank numbers above 7 announce with the JSON general-join body; others send a random
            // greeting under the join tag, e.g. a rank number of 3 picks one of the twelve
            // describe strings.
            if (to_num > 7) {
                mes = setMsgGeneraljion(roomid);
            } else {
                String content_tit = "";
                Random random = new Random();
                content_tit = mDescribe[random.nextInt(12)];
                mes = sendMessage(MSG_JOINCHATROOM, roomid, content_tit);
            }
        }
        return mes;
    }

    //普通用户加入群通知
    public TextMessage setMsgGeneraljion(String roomid) {
        // Action 0 yields a body with the user's level under "rank" and a fixed entry text; no
        // bundle is read.
        return sendMessage(MSG_GENERALJION, roomid, splitJson(0, null));
    }

    @Override
    public TextMessage commonMsg(String chatid, String mes) {
        return sendMessage(MSG_COMMON + PersonInfoHelper.getLevel(), chatid, mes);
    }

    @Override
    public TextMessage endMsg(String chatid) {
        return sendMessage(MSG_HOSTENDLIVE, chatid, "");
    }

    @Override
    public TextMessage pauseMsg(String chatid) {
        return sendMessage(MSG_HOSTENTERBACK, chatid, "");
    }

    @Override
    public TextMessage giftMsg(String chatid, Bundle bundle) {
        // Action 1 reads the gift id from key "id" and the count from "num" in the bundle.
        return sendMessage(MSG_CHATROOMGIFTPRO, chatid, splitJson(1, bundle));
    }

    @Override
    public TextMessage zanMsg(String chatid) {
        return sendMessage(MSG_CHATROOMZAN, chatid, "");
    }

    @Override
    public TextMessage recommondMsg(String chatid) {
        return sendMessage(MSG_RECOMMENDGOODS, chatid, "");
    }

    @Override
    public TextMessage atSomeBodyMsg(String chatid, String mes_at, String online, Bundle bundle) {
        // The text is filtered through CharacterWrapper before the bundle is filled; a null bundle
        // is replaced because splitJson action 3 reads from it.
        mes_at = CharacterWrapper.doFilter(AppUtils.getApplication(), mes_at);
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("uid", online);
        bundle.putString("content", StringUtils.getInstance().match(mes_at, 1, " "));
        bundle.putString("level", PersonInfoHelper.getLevel());
        return sendMessage(MSG_CHATROOMSECRETAT, chatid, splitJson(3, bundle));
    }

    @Override
    public TextMessage forbitenMsg(String chatid, String uid) {
        // For mute and kick-out the body is just the target uid, not JSON.
        return sendMessage(MSG_CHATROOMSTOPTALK, chatid, uid);
    }

    @Override
    public TextMessage outMsg(String chatid, String uid) {
        return sendMessage(MSG_CHATROOMKICKOUT, chatid, uid);
    }

    //  设置发送Content 内容
    public String splitJson(int action, Bundle bundle) {
        // Action 3 builds the mention body, 1 the gift body and 0 the general-join body. Any other
        // action gives "{}", and a JSONException leaves whatever keys were already set.
        JSONObject first_json = new JSONObject();
        try {
            switch (action) {
                case 3:
                    first_json.put("uid", bundle.getString("uid"));
                    first_json.put("content", bundle.getString("content"));
                    first_json.put("level", bundle.getString("level"));
                    break;

                case 1:
                    first_json.put("level", PersonInfoHelper.getLevel());
                    first_json.put("gift", bundle.getString("id"));
                    // Bundle.getInt returns 0 when "num" is absent, so the count is then 0.
                    first_json.put("time", bundle.getInt("num"));
                    first_json.put("content", "赠送主播");
                    break;

                case 0:
                    first_json.put("rank", PersonInfoHelper.getLevel());
                    first_json.put("content", "进入了房间!");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return first_json.toString();
    }
}

package com.telravik.shop.activity.rongyun.httpService;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telravik.shop.activity.rongyun.activity.ConversationFramentActivity;
import com.telravik.shop.live.activity.LiveAnchorActivity;
import com.telravik.shop.live.activity.LivePlayerActivity;

import io.rong.imlib.model.Conversation;

/**
 * 打开会话。参数都放进 rong://<包名>/conversation/<类型>?targetId=&title=&liveid=&content= 这个
 * data URI：value 为 "innerlivejoin" 时进入直播间（LivePlayerActivity），"liveCreate" 时开始直播
 * （LiveAnchorActivity，content 为 createStream 返回的 JSON），其他情况打开聊天界面。
 */
public class StartRong {

    public static final String VALUE_LIVE_JOIN = "innerlivejoin";
    public static final String VALUE_LIVE_CREATE = "liveCreate";

    private static StartRong instance;

    public static synchronized StartRong getInstance() {
        if (instance == null) {
            instance = new StartRong();
        }
        return instance;
    }

    public void startConversationWithValue(Context context, Conversation.ConversationType type, String targetId,
                                           String title, String value, String content, String liveId) {
        if (context == null || type == null || TextUtils.isEmpty(targetId)) {
            return;
        }
        Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId);
        appendIfSet(builder, "title", title);
        appendIfSet(builder, "liveid", liveId);
        appendIfSet(builder, "content", content);

        Class<?> target;
        if (VALUE_LIVE_JOIN.equals(value)) {
            target = LivePlayerActivity.class;
        } else if (VALUE_LIVE_CREATE.equals(value)) {
            target = LiveAnchorActivity.class;
        } else {
            target = ConversationFramentActivity.class;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        intent.setClass(context, target);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void appendIfSet(Uri.Builder builder, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.appendQueryParameter(key, value);
        }
    }
}

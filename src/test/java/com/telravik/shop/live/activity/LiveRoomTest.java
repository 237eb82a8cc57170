package com.telravik.shop.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telravik.shop.R;
import com.telravik.shop.activity.rongyun.httpService.StartRong;
import com.telravik.shop.live.LiveDataCache;
import com.telravik.shop.live.LiveRun;
import com.telravik.shop.live.entity.LiveMessageEntity;
import com.telravik.stubs.server.StubServer;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    private ActivityController<LivePlayerActivity> controller;

    @Before
    public void setUp() {
        LiveRun.servers();
        LiveRun.logIn("13800000001");
    }

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private LivePlayerActivity enter(String liveId) {
        Application app = RuntimeEnvironment.getApplication();
        StartRong.getInstance().startConversationWithValue(app, Conversation.ConversationType.CHATROOM, "chatroom" + liveId, "聊天室", "innerlivejoin", "", liveId);
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(LivePlayerActivity.class, intent).setup();
        return controller.get();
    }

    private static String text(LivePlayerActivity room, int id) {
        View v = room.findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** The chat lines the room's list shows. */
    private static List<String> chat() {
        List<String> lines = new ArrayList<>();
        for (LiveMessageEntity e : LiveDataCache.getInstance().getMesList()) {
            lines.add(e.style.toString().trim());
        }
        return lines;
    }

    /** Another member of the chat room sends a text with the room protocol's extra tag. */
    private static Message peer(String liveId, String uid, String name, String extra, String content) {
        TextMessage m = new TextMessage(content);
        m.setExtra(extra);
        m.setUserInfo(new UserInfo(uid, name, Uri.parse("https://api.shop.example/img/u" + uid + ".png")));
        return RongIMClient.receiveFromPeer(Conversation.ConversationType.CHATROOM, "chatroom" + liveId, uid, m);
    }

    private static List<TextMessage> sent(String extraPrefix) {
        List<TextMessage> out = new ArrayList<>();
        for (Message m : RongIMClient.getSentMessages()) {
            if (m.getContent() instanceof TextMessage && ((TextMessage) m.getContent()).getExtra().startsWith(extraPrefix)) {
                out.add((TextMessage) m.getContent());
            }
        }
        return out;
    }

    private static List<String> online(String liveId) {
        List<String> ids = new ArrayList<>();
        for (com.google.gson.JsonElement l : StubServer.state("lives").getAsJsonArray()) {
            JsonObject o = l.getAsJsonObject();
            if (o.get("live_id").getAsString().equals(liveId)) {
                for (com.google.gson.JsonElement u : o.getAsJsonArray("_online")) {
                    ids.add(u.getAsString());
                }
            }
        }
        return ids;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    @Test
    public void L3_watchARoom() {
        final LivePlayerActivity room = enter("7");
        LiveRun.idleUntil(() -> "小红".equals(text(room, R.id.broadcast_Custom_name)));
        assertEquals("1人", text(room, R.id.broadcast_Custom_person_txt));
        assertEquals(java.util.Collections.singletonList("1001"), online("7"));
        assertTrue(RongIMClient.getInstance().isInChatRoom("chatroom7"));
        assertEquals(1, sent("joinchatroom").size());
        LiveRun.idleUntil(() -> chat().contains("直播消息：欢迎来到直播间"));

        // another viewer joins and chats
        peer("7", "1003", "老王", "joinchatroom", "开心地");
        LiveRun.idleUntil(() -> "老王，开心地进入直播间!".equals(text(room, R.id.live_common_join_prompt)));
        peer("7", "1003", "老王", "content", "主播好");
        LiveRun.idleUntil(() -> chat().contains("老王：主播好"));

        // I chat
        ((EditText) room.findViewById(R.id.broadcast_Custom_edit)).setText("面膜怎么用");
        room.findViewById(R.id.broadcast_Custom_button_send).performClick();
        LiveRun.idleUntil(() -> chat().contains("小明：面膜怎么用"));
        assertEquals("面膜怎么用", sent("content").get(0).getContent());

        // a like
        tap(room.findViewById(R.id.rl_parent_container));
        LiveRun.idle();
        assertEquals(1, sent("chatroomzan").size());

        // the recommended good, then the host recommends another
        LiveRun.idleUntil(() -> "玻尿酸补水面膜".equals(text(room, R.id.tv_lc_title)));

        // leave
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog().findViewById(R.id.bt_ensure).performClick();
        LiveRun.idleUntil(() -> online("7").isEmpty());
        assertTrue(room.isFinishing());
    }
}

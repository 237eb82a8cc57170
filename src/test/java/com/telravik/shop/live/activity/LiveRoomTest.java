/*
 * Drives the viewer's side of live rooms, with the user whose phone ends in 01 logged in. enter()
 * starts the chat-room conversation the way the app does and builds the player screen from the
 * intent that starts. joined() then waits until the room's host shows. The tests check results in
 * three places: the server's state (online users, reports), the IM client's sent messages filtered
 * by extra-tag prefix, and the screen's views, dialogs and chat list. Peer messages injected
 * through the IM client stand in for the host and other viewers, and the connectivity toggles test
 * how playback recovers.
 */
package com.telravik.shop.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.pili.pldroid.player.PLMediaPlayer;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.rongyun.httpService.StartRong;
import com.telravik.shop.live.LiveDataCache;
import com.telravik.shop.live.LivePlayer;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Watching a room (join, counts, chat, likes, room events, goods, leave), a replay, a report. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    /**
     * Controllers opened by enter() or by a test are kept here, so tearDown can destroy any that
     * are still alive.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Static because the static sent() helper reads it. setUp resets it after each login, so every
     * test starts counting from its own baseline.
     */
    private static int sentBefore;

    @Before
    public void setUp() {
        LiveRun.servers();
        LiveRun.logIn("13800000001");
        sentBefore = RongIMClient.getSentMessages().size();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        LiveRun.idle();
    }

    private LivePlayerActivity enter(String liveId) {
        Application app = RuntimeEnvironment.getApplication();
        // This is the app's own way of starting a chat-room conversation: the innerlivejoin tag
        // and the live id go with the target chatroom<id>. The activity it starts is what gets
        // built below.
        StartRong.getInstance().startConversationWithValue(app, Conversation.ConversationType.CHATROOM, "chatroom" + liveId, "聊天室", "innerlivejoin", "", liveId);
        ActivityController<LivePlayerActivity> c = Robolectric.buildActivity(LivePlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        opened.add(c);
        return c.get();
    }

    private static LivePlayerActivity joined(LivePlayerActivity room) {
        // The host name 小红 showing is the sign that the room's data has loaded.
        LiveRun.idleUntil(() -> "小红".equals(text(room, R.id.broadcast_Custom_name)));
        return room;
    }

    private static String text(View root, int id) {
        View v = root.findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static String text(LivePlayerActivity room, int id) {
        return text(room.getWindow().getDecorView(), id);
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
    static Message peer(String liveId, String uid, String name, String extra, String content) {
        TextMessage m = new TextMessage(content);
        m.setExtra(extra);
        m.setUserInfo(new UserInfo(uid, name, Uri.parse("https://api.shop.example/img/u" + uid + ".png")));
        // Returns the delivered message, or null when delivery fails. The private-message test
        // asserts on that result.
        Message got = RongIMClient.receiveFromPeer(Conversation.ConversationType.CHATROOM, "chatroom" + liveId, uid, m);
        LiveRun.idle();
        return got;
    }

    /** What this client sent to the chat rooms with the given extra tag. */
    static List<TextMessage> sent(String extraPrefix) {
        List<TextMessage> out = new ArrayList<>();
        List<Message> all = RongIMClient.getSentMessages();
        for (Message m : all.subList(sentBefore, all.size())) {
            // Matching is by prefix, and String.valueOf turns a null extra into the text "null"
            // rather than throwing.
            if (m.getContent() instanceof TextMessage && String.valueOf(((TextMessage) m.getContent()).getExtra()).startsWith(extraPrefix)) {
                out.add((TextMessage) m.getContent());
            }
        }
        return out;
    }

    private static List<String> online(String liveId) {
        List<String> ids = new ArrayList<>();
        // The room row's _online array holds the ids of the users the server counts as in the
        // room.
        for (JsonElement u : LiveRun.room(liveId).getAsJsonArray("_online")) {
            ids.add(u.getAsString());
        }
        return ids;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap, not a drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    private static void network(boolean up) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(up ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        LiveRun.idle();
    }

    @Test
    public void watchARoom() {
        final LivePlayerActivity room = joined(enter("7"));
        // The count shows 1人 because the logged-in user 1001 is the only one the server has
        // online.
        assertEquals("1人", text(room, R.id.broadcast_Custom_person_txt));
        assertEquals(Collections.singletonList("1001"), online("7"));
        assertTrue(LivePlayer.getInstance().isPlaying());
        // The player's path is the room's RTMP stream, the same stream-<liveId> pattern that the
        // anchor pushes to.
        assertEquals("rtmp://api.livemall.example/live/stream-7", LivePlayer.getInstance().getVideoView().getVideoPath());
        assertTrue(RongIMClient.getInstance().isInChatRoom("chatroom7"));
        // Entering sends exactly one joinchatroom message.
        assertEquals(1, sent("joinchatroom").size());
        LiveRun.idleUntil(() -> chat().containsAll(java.util.Arrays.asList("直播消息：欢迎来到直播间", "直播消息：请文明发言")));

        // another viewer comes in (server and chat room) and chats; the count follows every 7 s
        assertEquals(1, LiveRun.api("livejoin&live_id=7&uid=1003&ticket=" + StubServer.ticket("1003")).get("code").getAsInt());
        peer("7", "1003", "老王", "joinchatroom", "开心地");
        LiveRun.idleUntil(() -> "老王，开心地进入直播间!".equals(text(room, R.id.live_common_join_prompt)));
        peer("7", "1003", "老王", "content", "主播好");
        LiveRun.idleUntil(() -> chat().contains("老王：主播好"));
        LiveRun.idleUntil(() -> "2人".equals(text(room, R.id.broadcast_Custom_person_txt)));

        // I chat
        ((EditText) room.findViewById(R.id.broadcast_Custom_edit)).setText("面膜怎么用");
        room.findViewById(R.id.broadcast_Custom_button_send).performClick();
        LiveRun.idle();
        assertTrue(chat().contains("小明：面膜怎么用"));
        assertEquals("面膜怎么用", sent("content").get(0).getContent());
        // Sending clears the input field, and this user's line appears in the chat list at once.
        assertEquals("", text(room, R.id.broadcast_Custom_edit));

        // a tap on the video likes
        tap(room.findViewById(R.id.rl_parent_container));
        LiveRun.idle();
        // One tap on the video container sends one like message.
        assertEquals(1, sent("chatroomzan").size());

        // the room's recommended good; the host recommends another one
        LiveRun.idleUntil(() -> "玻尿酸补水面膜".equals(text(room, R.id.tv_lc_title)));
        // The host, user 1002, sets goods id 2 as the room's recommended good through the API. The
        // recommendgoods message that follows makes the screen reload it.
        assertEquals(1, LiveRun.api("liveGoodsrec&live_id=7&goods_id=2&uid=1002&ticket=" + StubServer.ticket("1002")).get("code").getAsInt());
        peer("7", "1002", "小红", "recommendgoods", "");
        LiveRun.idleUntil(() -> !"玻尿酸补水面膜".equals(text(room, R.id.tv_lc_title)));
        // The new title is the name of the second entry in the server's goods list.
        assertEquals(StubServer.state("goods").getAsJsonArray().get(1).getAsJsonObject().get("goods_name").getAsString(), text(room, R.id.tv_lc_title));

        // leave: back asks first, then the server and the chat room are left
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(room.getString(R.string.out_broadcast), dialogText(R.id.tv_logouttitle));
        dialog().findViewById(R.id.bt_ensure).performClick();
        LiveRun.idleUntil(() -> online("7").equals(Collections.singletonList("1003")));
        assertTrue(room.isFinishing());
    }

    @Test
    public void joiningNeedsALoginAndALiveRoom() {
        // With no user logged in, entering shows the login toast and the server gets no join.
        GlobalConfig.user = null;
        enter("7");
        LiveRun.idle();
        assertEquals("亲,请您先登录哦", ShadowToast.getTextOfLatestToast());
        assertTrue(online("7").isEmpty());

        LiveRun.logIn("13800000001");
        final LivePlayerActivity none = enter("99");
        LiveRun.idleUntil(() -> "当前没有在直播".equals(ShadowToast.getTextOfLatestToast()));
        // text() is null only when the view isn't found, so the room layout with the host name
        // never appears for a room that isn't live.
        assertNull(text(none, R.id.broadcast_Custom_name));
    }

    @Test
    public void roomGoodsListAndOpenAProduct() {
        LivePlayerActivity room = joined(enter("7"));
        room.findViewById(R.id.broadcast_Custom_button_goods).performClick();
        LiveRun.later(300);
        final android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) room.findViewById(R.id.recyleview);
        LiveRun.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The list is laid out at a fixed size so that its two rows exist as child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        assertEquals("玻尿酸补水面膜", text(list.getChildAt(0), R.id.tv_lc_title));
        // The first row is the room's recommended good and shows its marker.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ib_lc_good).getVisibility());
        list.getChildAt(1).performClick();
        Intent product = shadowOf(room).getNextStartedActivity();
        // Tapping the second row opens the product page with goods id 2 in the URL, passed in the
        // bundle extra named b.
        assertEquals("http://www.shop.example/appactivitynew/goodsDetail?id=2", product.getBundleExtra("b").getString("url"));
    }

    @Test
    public void hostPauseAndEndAskTheViewerToLeave() {
        LivePlayerActivity room = joined(enter("7"));
        peer("7", "1002", "小红", "hostenterback", "");
        assertEquals("主播暂时离开直播间，是否离开？", dialogText(R.id.tv_logouttitle));
        // Cancel keeps the viewer in the room after the host leaves for a while.
        dialog().findViewById(R.id.bt_cancel).performClick();
        peer("7", "1002", "小红", "hostendlive", "");
        assertEquals("主播已结束直播，是否退出？", dialogText(R.id.tv_logouttitle));

        // after the end a lost stream is not retried
        network(false);
        // After the host ends the broadcast, losing the network stops playback. Once the network
        // is back, nothing restarts it and no disconnect notice is added to the chat.
        LiveRun.idleUntil(() -> !LivePlayer.getInstance().isPlaying());
        network(true);
        LiveRun.later(100);
        assertFalse(LivePlayer.getInstance().isPlaying());
        assertFalse(chat().contains("直播消息：网络已断开，请检查网络设置"));
        dialog().findViewById(R.id.bt_ensure).performClick();
        LiveRun.idleUntil(() -> online("7").isEmpty());
        assertTrue(room.isFinishing());
    }

    @Test
    public void aLostStreamIsRetriedUntilTheNetworkIsBack() throws Exception {
        joined(enter("7"));
        network(false);
        final String notice = "直播消息：网络已断开，请检查网络设置";
        // A lost stream adds the disconnect notice to the chat, and the player stops.
        LiveRun.idleUntil(() -> chat().contains(notice));
        assertFalse(LivePlayer.getInstance().isPlaying());
        // the retry 2 s later finds no network and reports again
        LiveRun.idleUntil(() -> Collections.frequency(chat(), notice) == 2);
        assertFalse(LivePlayer.getInstance().isPlaying());
        network(true);
        // Once the network is back, the next retry starts playback again.
        LiveRun.idleUntil(() -> LivePlayer.getInstance().isPlaying());
    }

    @Test
    public void theHostMutesThenKicksMe() {
        final LivePlayerActivity room = joined(enter("7"));
        // A mute aimed at another user's id shows nothing to this user.
        peer("7", "1002", "小红", "chatroomstoptalk", "1003");
        assertNull(ShadowDialog.getLatestDialog());
        peer("7", "1002", "小红", "chatroomstoptalk", "1001");
        assertEquals("您已被主播禁言10分钟!", dialogText(R.id.tv_main));
        dialog().findViewById(R.id.bt_single).performClick();
        ((EditText) room.findViewById(R.id.broadcast_Custom_edit)).setText("为什么");
        // While muted, sending brings the mute dialog back and no content message goes out.
        room.findViewById(R.id.broadcast_Custom_button_send).performClick();
        assertTrue(dialog().isShowing());
        assertTrue(sent("content").isEmpty());
        dialog().findViewById(R.id.bt_single).performClick();

        peer("7", "1002", "小红", "chatroomkickout", "1001");
        assertEquals("您已被主播踢出房间!", dialogText(R.id.tv_main));
        dialog().findViewById(R.id.bt_single).performClick();
        // Being kicked takes this user off the server's online list and closes the room screen
        // once the dialog is confirmed.
        LiveRun.idleUntil(() -> online("7").isEmpty());
        assertTrue(room.isFinishing());

        // coming back is refused at once
        enter("7");
        // A later attempt to enter shows the kick dialog again at once.
        LiveRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "您已被主播踢出房间!".equals(dialogText(R.id.tv_main)));
    }

    @Test
    public void giftsAndMentions() {
        final LivePlayerActivity room = joined(enter("7"));
        // the gift list has come (its pictures are asked for next)
        LiveRun.idleUntil(() -> StubServer.requests().stream().anyMatch(r -> r.contains("img/gift")));
        peer("7", "1003", "老王", "chatroomgiftpro", "{\"level\":\"\",\"gift\":\"1\",\"time\":3,\"content\":\"赠送主播\"}");
        // The gift JSON's gift id 1 and count 3 become a line naming the gift, for example
        // "老王：赠送主播3个鲜花".
        LiveRun.idleUntil(() -> chat().contains("老王：赠送主播3个鲜花"));

        // 老王 mentions me; I answer with a mention back
        peer("7", "1003", "老王", "chatroomsecretat", "{\"uid\":\"1001\",\"content\":\"你好\",\"level\":\"\"}");
        assertEquals("老王@你: 你好", dialogText(R.id.tv_secondary));
        // The left button answers by putting an @ mention of the sender into the input field.
        dialog().findViewById(R.id.bt_left).performClick();
        EditText edit = (EditText) room.findViewById(R.id.broadcast_Custom_edit);
        assertEquals("@老王 ", edit.getText().toString());
        edit.append("在的");
        room.findViewById(R.id.broadcast_Custom_button_send).performClick();
        LiveRun.idle();
        assertEquals("@老王 在的", sent("content").get(0).getContent());
        // Sending an answer that starts with the mention sends the text as content, plus a
        // chatroomsecretat message that carries the mentioned user's id 1003.
        assertTrue(sent("chatroomsecretat").get(0).getContent().contains("\"uid\":\"1003\""));
    }

    @Test
    public void watchAReplay() {
        String replay = "https://api.livemall.example/live/replay-8.m3u8";
        // The player reports this URL as lasting 3,600,000 ms, which is one hour.
        PLMediaPlayer.setDuration(replay, 3600 * 1000L);
        final LivePlayerActivity room = enter("8");
        LiveRun.idleUntil(() -> "回播中".equals(text(room, R.id.play_back)));
        assertEquals("小红", text(room, R.id.broadcast_Custom_name));
        assertEquals(replay, LivePlayer.getInstance().getVideoView().getVideoPath());
        assertTrue(LivePlayer.getInstance().isPlaying());

        // pause and go on
        room.findViewById(R.id.ib_play).performClick();
        LiveRun.idle();
        assertFalse(LivePlayer.getInstance().isPlaying());
        room.findViewById(R.id.ib_play).performClick();
        assertTrue(LivePlayer.getInstance().isPlaying());

        // a tap on the video shows the controls; drag to the middle
        tap(LivePlayer.getInstance().getVideoView());
        SeekBar bar = (SeekBar) room.findViewById(R.id.sb_playback);
        LiveRun.later(1000);
        // After one second of play, the time reads 1 s out of one hour.
        assertEquals("00: 01 / 01: 00: 00", text(room, R.id.tv_play_duration));
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        // The test expects progress 500 to land at minute 30 of 60, the middle of the replay.
        bar.setProgress(500);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        LiveRun.later(1500);
        assertEquals(30, LivePlayer.getInstance().getVideoView().getCurrentPosition() / 60000);
        assertTrue(text(room, R.id.tv_play_duration).endsWith(" / 01: 00: 00"));

        // played to the end: the controls show play again, no prompt
        LiveRun.later(31 * 60 * 1000L);
        assertFalse(LivePlayer.getInstance().isPlaying());
        assertEquals(3600 * 1000L, LivePlayer.getInstance().getVideoView().getCurrentPosition());
        assertEquals(R.drawable.ic_media_play, shadowOf(((android.widget.ImageButton) room.findViewById(R.id.ib_play)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void reportARoom() {
        LivePlayerActivity room = joined(enter("7"));
        room.findViewById(R.id.play_report_btn).performClick();
        Intent report = shadowOf(room).getNextStartedActivity();
        ActivityController<LiveReportActivity> c = Robolectric.buildActivity(LiveReportActivity.class, report).setup();
        opened.add(c);
        android.webkit.WebView page = (android.webkit.WebView) c.get().findViewById(R.id.game_center_webview);
        assertEquals("file:///android_asset/complain.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("举报房间", text(c.get().getWindow().getDecorView(), R.id.title_web));
        Object js = shadowOf(page).getJavascriptInterface("androidJsObject");
        String ids;
        try {
            // The page's script interface is called by reflection, since only its registered name
            // is known here. It returns two ids joined by a pipe.
            ids = (String) js.getClass().getMethod("getAnchorId").invoke(js);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        assertEquals("1001|7", ids);
        // the page posts what it got with the reason picked
        String[] p = ids.split("\\|");
        // The reason is URL-encoded. The server stores the report against the room's anchor, 1002,
        // not the first id the page was given.
        assertEquals(1, LiveRun.api("liveReport&report_uid=" + p[0] + "&live_id=" + p[1] + "&reason=" + Uri.encode("虚假广告")).get("code").getAsInt());
        JsonArray reports = StubServer.state("live_reports").getAsJsonArray();
        assertEquals("1002", reports.get(0).getAsJsonObject().get("anchor_id").getAsString());
        // An empty reason is refused with code 0.
        assertEquals(0, LiveRun.api("liveReport&report_uid=1001&live_id=7&reason=").get("code").getAsInt());
    }

    @Test
    public void signedInElsewhereEndsTheSession() {
        LivePlayerActivity room = joined(enter("7"));
        RongIMClient.kickedOfflineByOtherClient();
        LiveRun.idle();
        // Being signed in on another device opens a dialog asking whether to log in again.
        assertEquals("您的账号异地登录了，是否重新登录？", dialogText(R.id.tv_logouttitle));
        dialog().findViewById(R.id.bt_ensure).performClick();
        LiveRun.idle();
        assertTrue(room.isFinishing());
        // The user is checked only after the screen is destroyed, and by then no user is logged
        // in.
        opened.get(0).pause().stop().destroy();
        assertNull(GlobalConfig.user);
    }

    @Test
    public void aHighRankViewerIsAnnouncedAndStillHearsTheRoom() {
        // Setting this rank before entering makes the join send an extra generaljion message whose
        // JSON carries the rank.
        com.telravik.shop.service.PersonInfoHelper.setLevel("少将");
        LivePlayerActivity room = joined(enter("7"));
        assertEquals("{\"rank\":\"少将\",\"content\":\"进入了房间!\"}", sent("generaljion").get(0).getContent());
        peer("7", "1003", "老王", "content", "欢迎将军");
        LiveRun.idleUntil(() -> chat().contains("老王：欢迎将军"));
    }

    @Test
    public void aPrivateMessageOffersAReply() {
        LivePlayerActivity room = joined(enter("7"));
        // the sender's profile as the app's cache keeps it
        com.telravik.shop.http.NetworkCache.getInstance().save("1003", new java.io.ByteArrayInputStream(
                "{\"id\":\"1003\",\"nickname\":\"老王\",\"img_m\":\"https://api.shop.example/img/u1003.png\"}".getBytes()));
        assertNotNull(RongIMClient.receiveFromPeer(Conversation.ConversationType.PRIVATE, "1003", "1003", new TextMessage("在吗")));
        LiveRun.idle();
        assertEquals("老王 向您发送了一条消息。", dialogText(R.id.tv_secondary));
        // The left button opens the private conversation with the sender, and its URI path ends in
        // /private.
        dialog().findViewById(R.id.bt_left).performClick();
        Intent chat = shadowOf(room).getNextStartedActivity();
        assertEquals("1003", chat.getData().getQueryParameter("targetId"));
        assertTrue(chat.getData().getPath().endsWith("/private"));
    }
}

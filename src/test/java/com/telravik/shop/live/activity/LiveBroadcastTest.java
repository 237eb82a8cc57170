/*
 * Drives the anchor's side of a live broadcast through real activities on the main looper, with
 * the user whose phone ends in 02 logged in. Helpers open the screens and record them for
 * teardown, read view text, and lay lists out so their rows exist. They also inject chat-room
 * messages as if from peers, collect this client's sent messages by extra tag, and toggle
 * connectivity. Most flows start with broadcast(), which goes through the prepare screen, opens
 * the anchor screen from the started intent and waits until the push reports stats. Results are
 * checked in three places: the server state rows, the IM client's sent list and the UI.
 */
package com.telravik.shop.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.telravik.shop.R;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.live.AnchorStreamManager;
import com.telravik.shop.live.LiveRun;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** On the legacy stack: the prepare screen, broadcasting (stream, chat, moderation, room goods), the end and its stats. */
@RunWith(RobolectricTestRunner.class)
public class LiveBroadcastTest {

    /**
     * Every activity opened through open() is kept here, so that tearDown can take any that are
     * still alive through the end of their lifecycle.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The sent-message count right after login. sent() reads only messages past this index, so
     * anything sent while logging in is not counted.
     */
    private int sentBefore;

    @Before
    public void setUp() {
        LiveRun.servers();
        LiveRun.logIn("13800000002");
        // The IM client's sent list keeps growing across the whole test, so the baseline has to be
        // taken after logIn and before any screen opens.
        sentBefore = RongIMClient.getSentMessages().size();
        // Camera index 0 is registered as the back camera and index 1 as the front. The broadcast
        // test expects the stream to start on id 1 and to switch to id 0.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            // Screens that already finished and were destroyed during the test are skipped,
            // because destroying them twice would fail.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        // Runs whatever the destroy calls posted, so it doesn't spill into the next test.
        LiveRun.idle();
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create and resume and makes it
        // visible, so its views are ready when this returns.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static String text(View root, int id) {
        View v = root.findViewById(id);
        // Returns null only when no view with that id is found. Any view that is found is cast to
        // TextView, so buttons and edit texts work here too.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private List<TextMessage> sent(String extra) {
        List<TextMessage> out = new ArrayList<>();
        List<Message> all = RongIMClient.getSentMessages();
        // Only messages after the baseline count. The extra tag must match exactly, so "content"
        // does not match a longer tag.
        for (Message m : all.subList(sentBefore, all.size())) {
            if (m.getContent() instanceof TextMessage && extra.equals(((TextMessage) m.getContent()).getExtra())) {
                out.add((TextMessage) m.getContent());
            }
        }
        return out;
    }

    private static void peer(String room, String uid, String name, String extra, String content) {
        TextMessage m = new TextMessage(content);
        m.setExtra(extra);
        m.setUserInfo(new UserInfo(uid, name, Uri.parse("https://api.shop.example/img/u" + uid + ".png")));
        // receiveFromPeer returns null when the message isn't delivered, and the assertion turns
        // that into a test failure. The idle that follows lets the screen handle the message.
        assertNotNull(RongIMClient.receiveFromPeer(Conversation.ConversationType.CHATROOM, room, uid, m));
        LiveRun.idle();
    }

    /** The chat lines the anchor's list shows. */
    private static List<String> chat() {
        List<String> lines = new ArrayList<>();
        for (com.telravik.shop.live.entity.LiveMessageEntity e : com.telravik.shop.live.LiveDataCache.getInstance().getMesList()) {
            // The row style text is trimmed here. The row view itself ends with a space, which is
            // why the row lookups below search for "小明：主播好 " with the trailing space.
            lines.add(e.style.toString().trim());
        }
        return lines;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void layOut(View v) {
        // RecyclerView and ListView create no row views until they are measured and laid out. The
        // fixed 720×2400 size is large enough for all the rows these tests expect.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 2400);
    }

    private static View child(ViewGroup list, int textId, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the rows created by the layout are searched. If no row's text view matches
            // exactly, the AssertionError below is thrown.
            if (text.equals(text(list.getChildAt(i), textId))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static List<String> goodsOf(String liveId) {
        List<String> ids = new ArrayList<>();
        // LiveRun.room returns null for an unknown live id, so a missing room fails here with a
        // NullPointerException rather than giving an empty list.
        for (JsonElement g : LiveRun.room(liveId).getAsJsonArray("_goods")) {
            ids.add(g.getAsString());
        }
        return ids;
    }

    private static void network(boolean up) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Up means an active Wi-Fi network in the connected state. Down clears the active network,
        // so any code that checks it sees none.
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED) : null);
        // Receivers only hear of the change through this connectivity broadcast. The idle delivers
        // it before the method returns.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        LiveRun.idle();
    }

    /** The prepare screen as the anchor opens it. */
    private BroadcastPrepareActivity prepare() {
        final BroadcastPrepareActivity prepare = open(BroadcastPrepareActivity.class, new Intent(RuntimeEnvironment.getApplication(), BroadcastPrepareActivity.class));
        // The screen is used only after its head tip shows the expected text, so clicks can't land
        // before the screen has filled itself in.
        LiveRun.idleUntil(() -> "请遵守直播规范，文明直播".equals(text(prepare, R.id.broadcast_Prepare_head_tip)));
        return prepare;
    }

    /** Starts a broadcast titled title from the prepare screen; the anchor screen it opens, streaming. */
    private LiveAnchorActivity broadcast(String title) {
        BroadcastPrepareActivity prepare = prepare();
        ((EditText) prepare.findViewById(R.id.broadcast_Prepare_body_txt)).setText(title);
        prepare.findViewById(R.id.broadcast_Prepare_btn).performClick();
        // The prepare screen finishes once the room exists. The intent it started is then built
        // into the anchor screen by hand, since nothing in the test environment launches it.
        LiveRun.idleUntil(prepare::isFinishing);
        final LiveAnchorActivity anchor = open(LiveAnchorActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The anchor name showing is the sign that the room data reached the screen.
        LiveRun.idleUntil(() -> "小红".equals(text(anchor, R.id.broadcast_Custom_name)));
        // Moves the clock 200 ms so delayed work posted when the screen starts can run before the
        // test waits for the stream.
        LiveRun.later(200);
        LiveRun.idleUntil(() -> streaming(anchor));
        return anchor;
    }

    /** The anchor screen's stream status line (a debug text) is written when a push starts. */
    private static boolean streaming(LiveAnchorActivity anchor) {
        LiveRun.idle();
        // The debug status line is written only when a push starts. An exact match on the stats
        // text is the test's sign that streaming has begun.
        return "bitrate:544 kbps\naudio:43 fps\nvideo:24 fps".equals(text(anchor, R.id.live_anchor_data_test_txt));
    }

    private static String liveIdOf(LiveAnchorActivity anchor) {
        // The anchor screen's intent carries the room id as the liveid query parameter. The chat
        // room id used elsewhere is "chatroom" followed by that id.
        return anchor.getIntent().getData().getQueryParameter("liveid");
    }

    @Test
    public void thePrepareScreenCreatesTheRoomAndOpensTheAnchorScreen() {
        BroadcastPrepareActivity prepare = prepare();
        assertEquals("小红", text(prepare, R.id.broadstart_name_text));

        // no title: the server refuses
        prepare.findViewById(R.id.broadcast_Prepare_btn).performClick();
        // The waiting condition is the toast text. The screen must stay open after it, so no
        // anchor screen is started.
        LiveRun.idleUntil(() -> "请填写直播标题".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prepare.isFinishing());

        ((EditText) prepare.findViewById(R.id.broadcast_Prepare_body_txt)).setText("周末护肤课");
        prepare.findViewById(R.id.broadcast_Prepare_btn).performClick();
        LiveRun.idleUntil(prepare::isFinishing);
        Intent go = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveAnchorActivity.class.getName(), go.getComponent().getClassName());
        String liveId = go.getData().getQueryParameter("liveid");
        // The chat room target is derived from the live id. For example, live id 5 gives targetId
        // chatroom5.
        assertEquals("chatroom" + liveId, go.getData().getQueryParameter("targetId"));
        JsonObject room = LiveRun.room(liveId);
        assertEquals("周末护肤课", room.get("title").getAsString());
        // Status 1 marks the room as live. endTheBroadcastAndSeeTheStats checks that ending the
        // broadcast sets it to 0.
        assertEquals(1, room.get("status").getAsInt());
        // The content parameter carries the room JSON. Its push_url must follow the
        // stream-<liveId> pattern that the server state uses.
        assertTrue(go.getData().getQueryParameter("content").contains("\"push_url\":\"rtmp://api.livemall.example/live/stream-" + liveId + "\""));
    }

    @Test
    public void sharingFirstOpensTheRoomOnceTheLinkIsCopied() {
        BroadcastPrepareActivity prepare = prepare();
        ((EditText) prepare.findViewById(R.id.broadcast_Prepare_body_txt)).setText("分享开播");
        // Turns on sharing, so pressing start shows the share choices instead of leaving the
        // screen at once.
        prepare.findViewById(R.id.broadcast_Prepare_switch).performClick();
        prepare.findViewById(R.id.broadcast_Prepare_btn).performClick();
        LiveRun.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(prepare.isFinishing());
        // The item at position 3 is the one expected to copy the link. After it is chosen, the
        // toast appears and the prepare screen finishes and opens the anchor screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        LiveRun.idle();
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        assertTrue(prepare.isFinishing());
        assertEquals(LiveAnchorActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aViewerCannotStartABroadcast() {
        // Logs in again as the user ending in 01, replacing the anchor login from setUp. This user
        // gets the no-permission toast instead of a room.
        LiveRun.logIn("13800000001");
        BroadcastPrepareActivity prepare = prepare();
        ((EditText) prepare.findViewById(R.id.broadcast_Prepare_body_txt)).setText("我也想播");
        prepare.findViewById(R.id.broadcast_Prepare_btn).performClick();
        LiveRun.idleUntil(() -> "您还没有开通直播权限".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prepare.isFinishing());
    }

    @Test
    public void broadcastChatAndModerate() {
        final LiveAnchorActivity anchor = broadcast("周末护肤课");
        String liveId = liveIdOf(anchor);
        String room = "chatroom" + liveId;
        // Joining the room's chat room is part of starting the broadcast.
        assertTrue(RongIMClient.getInstance().isInChatRoom(room));
        assertEquals("0人", text(anchor, R.id.broadcast_Custom_person_txt));

        // camera switch and beauty
        assertEquals(1, AnchorStreamManager.getInstance().getmCameraStreamingSetting().getReqCameraId());
        anchor.findViewById(R.id.live_anchor_camera_btn).performClick();
        // The camera switch happens later than the click, so the clock is moved 150 ms before the
        // new camera id is checked.
        LiveRun.later(150);
        assertEquals(0, AnchorStreamManager.getInstance().getmCameraStreamingSetting().getReqCameraId());
        anchor.findViewById(R.id.live_anchor_build_btn).performClick();
        LiveRun.idle();
        // One tap on the beauty button turns it off. The label changes and the streaming setting's
        // filter becomes none.
        assertEquals("美颜 关", text(anchor, R.id.live_anchor_build_btn));
        assertEquals(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE, AnchorStreamManager.getInstance().getmCameraStreamingSetting().getVideoFilter());

        // a viewer comes in and chats; the anchor mutes, then kicks them
        peer(room, "1001", "小明", "joinchatroom", "开心地");
        // The join prompt is built from the sender's name and the message content: 小明 with 开心地
        // gives "小明，开心地进入直播间!".
        LiveRun.idleUntil(() -> "小明，开心地进入直播间!".equals(text(anchor, R.id.live_common_join_prompt)));
        peer(room, "1001", "小明", "content", "主播好");
        final RecyclerView lines = (RecyclerView) anchor.findViewById(R.id.recycler_live_messages);
        LiveRun.idleUntil(() -> chat().contains("小明：主播好"));
        // The two system lines come first in the list, so the viewer's line is the third.
        assertEquals(java.util.Arrays.asList("直播消息：欢迎来到直播间", "直播消息：请文明发言", "小明：主播好"), chat());
        child(lines, R.id.broadcast_style_name_txt, "小明：主播好 ").findViewById(R.id.broadcast_style_name_txt).performClick();
        // Tapping a viewer's line opens a dialog whose left button mutes and whose right button
        // kicks.
        assertEquals("禁言TA", text(dialog().getWindow().getDecorView(), R.id.bt_left));
        dialog().findViewById(R.id.bt_left).performClick();
        assertEquals("是否禁言：小明", text(dialog().getWindow().getDecorView(), R.id.tv_main));
        dialog().findViewById(R.id.bt_right).performClick();
        // The mute goes out as a chat-room message tagged chatroomstoptalk whose content is the
        // muted user's id.
        assertEquals("1001", sent("chatroomstoptalk").get(0).getContent());
        assertEquals("禁言成功！", text(dialog().getWindow().getDecorView(), R.id.tv_dialog_toast));

        child(lines, R.id.broadcast_style_name_txt, "小明：主播好 ").findViewById(R.id.broadcast_style_name_txt).performClick();
        // This time the right button is chosen, which asks to kick the viewer instead.
        dialog().findViewById(R.id.bt_right).performClick();
        assertEquals("是否踢出：小明", text(dialog().getWindow().getDecorView(), R.id.tv_main));
        dialog().findViewById(R.id.bt_right).performClick();
        assertEquals("1001", sent("chatroomkickout").get(0).getContent());

        // likes from the room are taken in without a chat line
        peer(room, "1001", "小明", "chatroomzan", "");
        LiveRun.later(1500);
        // After 1.5 s the list still holds only its three earlier lines, so the like added no
        // line.
        assertEquals(3, chat().size());
    }

    @Test
    public void theStreamReconnectsWhenTheNetworkIsBack() {
        final LiveAnchorActivity anchor = broadcast("断网测试");
        ((TextView) anchor.findViewById(R.id.live_anchor_data_test_txt)).setText("");
        network(false);
        // IOERROR: the first retry 2 s later finds no network and checks again every 5 s
        LiveRun.later(2000);
        LiveRun.later(5000);
        // Seven seconds after the network went down, no push has restarted.
        assertFalse(streaming(anchor));
        network(true);
        // The next 5 s check runs now that the network is back, and the push resumes.
        LiveRun.later(5000);
        LiveRun.idleUntil(() -> streaming(anchor));
    }

    /** Types a keyword into the goods search and waits until its one result is the named good. */
    private static void searchFor(EditText key, ListView found, String word, String name) {
        key.setText(word);
        // There must be exactly one result, and its left label must equal the expected name.
        // getView with a null convert view builds a fresh row, so this works before the list is
        // laid out.
        LiveRun.idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1
                && name.equals(((TextView) found.getAdapter().getView(0, null, found).findViewById(R.id.text_left)).getText().toString()));
    }

    @Test
    public void roomGoodsAddRecommendAndDeleteSeveral() throws Exception {
        final LiveAnchorActivity anchor = broadcast("好物推荐");
        String liveId = liveIdOf(anchor);
        anchor.findViewById(R.id.live_anchor_button_goods).performClick();
        // Moves the clock 300 ms so the work the goods button posts has run before the empty-list
        // view is awaited.
        LiveRun.later(300);
        LiveRun.idleUntil(() -> anchor.findViewById(R.id.ll_nogoods).getVisibility() == View.VISIBLE);
        assertEquals("立即添加", text(anchor, R.id.btn_add_now));

        // add two goods from the search
        anchor.findViewById(R.id.btn_add_now).performClick();
        LiveRun.idle();
        EditText key = (EditText) anchor.findViewById(R.id.search_et_input_shop);
        // the field has the focus (Robolectric's activity reports it only when told)
        assertTrue(key.isFocused());
        // The shadow activity reports this field as focused only after this call.
        shadowOf(anchor).setCurrentFocus(key);
        final ListView found = (ListView) anchor.findViewById(R.id.listView_search_tip);
        // Each entry holds a search keyword, the name the one result must show, and the goods id
        // the server's room must then list.
        for (String[] g : new String[][]{{"口红", "丝绒哑光口红", "2"}, {"面膜", "玻尿酸补水面膜", "1"}}) {
            searchFor(key, found, g[0], g[1]);
            layOut(found);
            found.getChildAt(0).findViewById(R.id.text_right).performClick();
            // Each add is checked in the server's _goods array for the room, and then on the
            // result row, whose right label must turn to 移除.
            LiveRun.idleUntil(() -> goodsOf(liveId).contains(g[2]));
            LiveRun.idleUntil(() -> "移除".equals(text(found.getChildAt(0), R.id.text_right)));
        }
        // This button leaves the search for the room's goods list, which must then show both goods
        // that were added.
        anchor.findViewById(R.id.search_btn_shop).performClick();
        LiveRun.later(300);
        final RecyclerView goods = (RecyclerView) anchor.findViewById(R.id.recyleview);
        LiveRun.idleUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 2);

        // recommend the lipstick: the room hears of it
        child(goods, R.id.tv_lc_title, "丝绒哑光口红").findViewById(R.id.tv_right).performClick();
        // Recommending sets the room's _recommend field on the server to the lipstick's id 2, and
        // sends one recommendgoods message to the room.
        LiveRun.idleUntil(() -> "2".equals(LiveRun.room(liveId).get("_recommend").getAsString()));
        LiveRun.idleUntil(() -> sent("recommendgoods").size() == 1);
        // The recommended row shows the marker icon once the list has refreshed.
        LiveRun.idleUntil(() -> child(goods, R.id.tv_lc_title, "丝绒哑光口红").findViewById(R.id.ib_lc_good).getVisibility() == View.VISIBLE);

        // edit, pick all, delete: both go
        anchor.findViewById(R.id.tv_action).performClick();
        LiveRun.idle();
        // Edit mode must be on before the choose-all and delete buttons do anything. All three
        // clicks together remove both goods in one go.
        anchor.findViewById(R.id.tv_choose_all).performClick();
        LiveRun.idle();
        anchor.findViewById(R.id.tv_del).performClick();
        LiveRun.idleUntil(() -> goodsOf(liveId).isEmpty());
        LiveRun.idleUntil(() -> anchor.findViewById(R.id.ll_nogoods).getVisibility() == View.VISIBLE);

        // the list is left out of edit mode: one added again shows plainly
        anchor.findViewById(R.id.btn_add_now).performClick();
        LiveRun.idle();
        // The focus is set again because the search view was shown anew for this add.
        shadowOf(anchor).setCurrentFocus(key);
        searchFor(key, found, "洁面", "氨基酸洁面乳");
        layOut(found);
        found.getChildAt(0).findViewById(R.id.text_right).performClick();
        LiveRun.idleUntil(() -> goodsOf(liveId).contains("7"));
        anchor.findViewById(R.id.search_btn_shop).performClick();
        LiveRun.later(300);
        LiveRun.idleUntil(() -> goods.getAdapter().getItemCount() == 1 && goods.getVisibility() == View.VISIBLE);
        // The action label reads 编辑 again and the bottom bar is gone, so deleting took the list
        // out of edit mode.
        assertEquals("编辑", text(anchor, R.id.tv_action));
        assertEquals(View.GONE, anchor.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void goodsAlreadyInTheRoomStayMarkedInALaterSearch() {
        final LiveAnchorActivity anchor = broadcast("再加一件");
        String liveId = liveIdOf(anchor);
        anchor.findViewById(R.id.live_anchor_button_goods).performClick();
        LiveRun.later(300);
        LiveRun.idleUntil(() -> anchor.findViewById(R.id.ll_nogoods).getVisibility() == View.VISIBLE);
        anchor.findViewById(R.id.btn_add_now).performClick();
        LiveRun.idle();
        EditText key = (EditText) anchor.findViewById(R.id.search_et_input_shop);
        shadowOf(anchor).setCurrentFocus(key);
        final ListView found = (ListView) anchor.findViewById(R.id.listView_search_tip);
        String[][] goods = {{"口红", "丝绒哑光口红", "2"}, {"洁面", "氨基酸洁面乳", "7"}};
        for (int i = 0; i < 2; i++) {
            final String[] g = goods[i];
            // On the second pass the test goes back to the room list, which holds just the
            // lipstick, and reopens the search from there.
            if (i == 1) {
                // back to the room's list (the lipstick in it), then on to the search again
                anchor.findViewById(R.id.search_btn_shop).performClick();
                LiveRun.later(300);
                final RecyclerView list = (RecyclerView) anchor.findViewById(R.id.recyleview);
                LiveRun.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
                // This add button reopens the search from a list that already has goods.
                anchor.findViewById(R.id.tv_add).performClick();
                LiveRun.idle();
                shadowOf(anchor).setCurrentFocus(key);
            }
            searchFor(key, found, g[0], g[1]);
            layOut(found);
            found.getChildAt(0).findViewById(R.id.text_right).performClick();
            LiveRun.idleUntil(() -> goodsOf(liveId).contains(g[2]));
        }

        // the lipstick chosen before this search still shows as added
        searchFor(key, found, "口红", "丝绒哑光口红");
        // A fresh row for the single result must still mark the lipstick as added, even though it
        // was added before this search opened.
        assertEquals("移除", text(found.getAdapter().getView(0, null, found), R.id.text_right));
    }

    @Test
    public void endTheBroadcastAndSeeTheStats() {
        final LiveAnchorActivity anchor = broadcast("收官直播");
        String liveId = liveIdOf(anchor);
        // two viewers came
        for (String uid : new String[]{"1001", "1003"}) {
            // Two viewers join through the server API, each with their own ticket. This makes the
            // view count that the stats screen reports later.
            assertEquals(1, LiveRun.api("livejoin&live_id=" + liveId + "&uid=" + uid + "&ticket=" + StubServer.ticket(uid)).get("code").getAsInt());
        }
        anchor.findViewById(R.id.lin_end_cus).performClick();
        assertEquals("是否结束直播?", text(dialog().getWindow().getDecorView(), R.id.tv_logouttitle));
        // Confirming the end sends one hostendlive message to the room, finishes the anchor screen
        // and starts the stats screen.
        dialog().findViewById(R.id.bt_ensure).performClick();
        LiveRun.idle();
        assertEquals(1, sent("hostendlive").size());
        assertTrue(anchor.isFinishing());

        Intent end = shadowOf(anchor).getNextStartedActivity();
        final BroadcastEndActivity stats = open(BroadcastEndActivity.class, end);
        // The two API joins show as two views; the heat and voucher figures below stay at 0.
        LiveRun.idleUntil(() -> "2人次观看".equals(text(stats, R.id.view_people)));
        assertEquals("本场直播热度：0", text(stats, R.id.broadcast_end_hot_txt));
        assertEquals("本场获云联券：0", text(stats, R.id.broadcast_end_quan_txt));
        // After the end the room's status on the server is 0.
        assertEquals(0, LiveRun.room(liveId).get("status").getAsInt());

        stats.findViewById(R.id.return_text).performClick();
        Intent home = shadowOf(stats).getNextStartedActivity();
        assertEquals(MainTabActivity_.class.getName(), home.getComponent().getClassName());
        // The return button goes home with the clear-top flag set, so the screens above the main
        // tab are dropped.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void statsOfSomeoneElsesRoomAreRefused() {
        // The user ending in 01 asks for the stats of room 7, a room this user does not host.
        LiveRun.logIn("13800000001");
        com.telravik.shop.request.entity.CreateStreamBean bean = new com.telravik.shop.request.entity.CreateStreamBean();
        bean.data = new com.telravik.shop.request.entity.CreateStreamBean.DataBean();
        bean.data.live_id = "7";
        // The stats screen takes the bean from the extra named creatStreamBean. Only the live id
        // is filled in here.
        final BroadcastEndActivity stats = open(BroadcastEndActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BroadcastEndActivity.class).putExtra("creatStreamBean", bean));
        // The server refuses, so the heat line shows its failure text and the room stays live with
        // status 1.
        LiveRun.idleUntil(() -> "本场直播热度：获取失败".equals(text(stats, R.id.broadcast_end_hot_txt)));
        assertEquals(1, LiveRun.room("7").get("status").getAsInt());
    }

    @Test
    public void leavingTheAppTellsTheRoomTheHostIsAway() {
        LiveAnchorActivity anchor = broadcast("稍后回来");
        // broadcast() opened the prepare screen first, so the last controller in the list is the
        // anchor screen.
        ActivityController<?> screen = opened.get(opened.size() - 1);
        android.app.ActivityManager am = (android.app.ActivityManager) anchor.getSystemService(Context.ACTIVITY_SERVICE);
        android.app.ActivityManager.RunningAppProcessInfo me = new android.app.ActivityManager.RunningAppProcessInfo(
                anchor.getPackageName(), android.os.Process.myPid(), null);
        // The process list holds just this app's process. Its importance value, set before each
        // stop, is what decides whether the host counts as away.
        shadowOf(am).setProcesses(java.util.Collections.singletonList(me));

        // another screen of the app on top: nothing is said
        me.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // While the process still counts as foreground, stopping the screen sends no away message,
        // as if another screen of the app were on top.
        screen.pause().stop();
        assertTrue(sent("hostenterback").isEmpty());
        screen.restart().resume();

        // the whole app goes to the background
        me.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        screen.pause().stop();
        LiveRun.idle();
        assertEquals(1, sent("hostenterback").size());
    }
}

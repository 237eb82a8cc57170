/*
 * Robolectric tests that drive the live screens through app routes against stub servers and check
 * visible lists, started intents, dialogs and the stub's stored room state. Before each test,
 * setUp calls LiveRun.servers and logs in a first account, and every activity built through open
 * is recorded so tearDown can destroy the ones still alive. The list helpers lay a RecyclerView
 * out at a fixed size so its rows exist as children, then read or find rows by their tvTitle text.
 * The region helpers work the picker dialog through its NumberPicker wheels. Loads are
 * asynchronous, so tests wait with LiveRun.idleUntil on a condition instead of asserting at once,
 * and some tests reshape stub state before opening a screen.
 */
package com.telravik.shop.fragment.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.LiveContainActivity_;
import com.telravik.shop.adapter.LiveCategoryFragmentPageAdapter;
import com.telravik.shop.live.LiveRun;
import com.telravik.shop.live.activity.LiveAnchorActivity;
import com.telravik.shop.live.activity.LivePlayerActivity;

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
import java.util.List;

/** The DecleX live tab and prepare screen, with the live?isAnchor=true start. */
@RunWith(RobolectricTestRunner.class)
public class LiveListsTest {

    /**
     * Controllers in creation order; tearDown walks them all, and watchingThroughTheLiveRoute
     * destroys the last one itself before its final checks.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        LiveRun.servers();
        // The default account sees no start menu item on the live home; anchor tests call logIn
        // again with the second number.
        LiveRun.logIn("13800000001");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            // Skips activities a test has already destroyed, so their lifecycle is not driven a
            // second time.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        // Lets work queued by the destroy calls run before the next test starts.
        LiveRun.idle();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and makes it visible; the
        // controller is kept so tearDown can end the lifecycle.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Tests find the routed screen's views directly on the returned container.
     */
    private ContainerActivity_ route(String route) {
        return open(ContainerActivity_.class, new Intent(RuntimeEnvironment.getApplication(), ContainerActivity_.class)
                .putExtra(ContainerActivity_.URL_EXTRA, route));
    }

    private static String text(View root, int id) {
        View v = root.findViewById(id);
        // Returns null when the view is absent, so callers can skip rows such as the header that
        // have no such id; a non-TextView under the id throws ClassCastException.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static void layOut(View v) {
        // Robolectric does not lay views out by itself, so without this a RecyclerView reports no
        // children; a fixed 720 by 4000 exact size makes it bind every row that fits in that
        // height.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 4000);
    }

    /** The titles the list shows (rows with a tvTitle). */
    private static List<String> titles(RecyclerView list) {
        layOut(list);
        List<String> t = new ArrayList<>();
        // Counts attached children only, not adapter items, so rows beyond the laid-out height are
        // missed; scrollToGet handles longer lists.
        for (int i = 0; i < list.getChildCount(); i++) {
            String s = text(list.getChildAt(i), R.id.tvTitle);
            if (s != null) {
                t.add(s);
            }
        }
        return t;
    }

    private static View row(RecyclerView list, String title) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(text(list.getChildAt(i), R.id.tvTitle))) {
                return list.getChildAt(i);
            }
        }
        // Failing with the missing title makes the broken assertion readable.
        throw new AssertionError("no row " + title);
    }

    /** Picks province, city, area (positions) in the region picker and confirms. */
    private static void pick(int... at) {
        // Assumes the picker is the most recent dialog, so callers click addressLayout and idle
        // just before this.
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) picker.findViewById(android.R.id.content);
        List<NumberPicker> wheels = new ArrayList<>();
        // Wheels are gathered depth-first in layout order, so at[0] sets the first wheel found,
        // at[1] the second, and so on.
        collect(root, wheels);
        for (int i = 0; i < at.length; i++) {
            NumberPicker w = wheels.get(i);
            int old = w.getValue();
            w.setValue(at[i]);
            // NumberPicker.setValue does not notify its listener, so the listener is called by
            // hand with the old and new values, letting later wheels refill for the chosen entry
            // before they are set.
            shadowOf(w).getOnValueChangeListener().onValueChange(w, old, at[i]);
        }
        // Clicks every button whose text equals this label; buttons inside the wheels are left out
        // by buttons().
        for (View b : buttons(root)) {
            if ("确定".equals(((Button) b).getText().toString())) {
                b.performClick();
            }
        }
    }

    private static void collect(ViewGroup g, List<NumberPicker> out) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c instanceof NumberPicker) {
                out.add((NumberPicker) c);
            } else if (c instanceof ViewGroup) {
                collect((ViewGroup) c, out);
            }
        }
    }

    private static List<View> buttons(ViewGroup g) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c instanceof Button) {
                out.add(c);
            } else if (c instanceof ViewGroup && !(c instanceof NumberPicker)) {
                out.addAll(buttons((ViewGroup) c));
            }
        }
        return out;
    }

    @Test
    public void liveHomeShowsTheGridAndOpensARoom() {
        ContainerActivity_ tab = route("ylmg://live_tab");
        final RecyclerView grid = (RecyclerView) tab.findViewById(R.id.recyclerView);
        // Waits until the two rooms are bound; the header row has no tvTitle and is not counted.
        LiveRun.idleUntil(() -> titles(grid).size() == 2);
        assertEquals(java.util.Arrays.asList("夏日护肤直播", "坚果开箱回放"), titles(grid));
        assertEquals("浏览量：128", text(row(grid, "夏日护肤直播"), R.id.tvWatch));
        // the header (address, search, banner) spans both columns
        assertEquals(2, ((android.support.v7.widget.GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup().getSpanSize(0));
        // Clicking a room starts the player with the room id as the liveid query parameter of the
        // intent data.
        row(grid, "夏日护肤直播").performClick();
        Intent room = shadowOf(tab).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("7", room.getData().getQueryParameter("liveid"));
        // a viewer has no start button
        assertNull(((Toolbar) tab.findViewById(R.id.toolbar)).getMenu().findItem(0));
    }

    @Test
    public void aRegionListsItsRooms() {
        ContainerActivity_ tab = route("ylmg://live_tab");
        final RecyclerView grid = (RecyclerView) tab.findViewById(R.id.recyclerView);
        LiveRun.idleUntil(() -> titles(grid).size() == 2);
        // Waits until the area request has been logged so the picker has its region data when
        // opened.
        LiveRun.idleUntil(() -> StubServer_requested("liveIndexArea"));
        LiveRun.idle();

        tab.findViewById(R.id.addressLayout).performClick();
        LiveRun.idle();
        // Wheel positions 1, 0, 1 select the region whose name is asserted below and which holds
        // one of the two rooms.
        pick(1, 0, 1);
        LiveRun.idleUntil(() -> titles(grid).equals(java.util.Collections.singletonList("夏日护肤直播")));
        assertEquals("浙江 杭州市 滨江区", text(tab.getWindow().getDecorView(), R.id.tvAddress));

        tab.findViewById(R.id.addressLayout).performClick();
        LiveRun.idle();
        // A region with no rooms must empty the grid, not keep the previous results.
        pick(2, 0, 0);
        LiveRun.idleUntil(() -> titles(grid).isEmpty());
        assertEquals("新疆 乌鲁木齐市 天山区", text(tab.getWindow().getDecorView(), R.id.tvAddress));
    }

    /**
     * Matches the action with a space on each side, so a longer action name that contains it does
     * not count as a match.
     */
    private static boolean StubServer_requested(String action) {
        for (String r : com.telravik.stubs.server.StubServer.requests()) {
            if (r.contains(" " + action + " ")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void allLivesByCategory() {
        final ContainerActivity_ tab = route("ylmg://live_tab");
        LiveRun.idle();
        // Switching to the all-lives bar builds the pager with one page per category.
        tab.findViewById(R.id.allLiveBarTab).performClick();
        final ViewPager pager = (ViewPager) tab.findViewById(R.id.viewPager);
        LiveRun.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        final LiveCategoryFragmentPageAdapter pages = (LiveCategoryFragmentPageAdapter) pager.getAdapter();

        final RecyclerView all = (RecyclerView) pages.getItem(0).getView().findViewById(R.id.dataList);
        LiveRun.idleUntil(() -> titles(all).size() == 2);

        // Selecting page 2 makes its fragment load; page 0 already holds both rooms.
        pager.setCurrentItem(2);
        LiveRun.idle();
        final RecyclerView food = (RecyclerView) pages.getItem(2).getView().findViewById(R.id.dataList);
        LiveRun.idleUntil(() -> titles(food).equals(java.util.Collections.singletonList("坚果开箱回放")));
        assertEquals("零食测评", text(row(food, "坚果开箱回放"), R.id.tvDesc));
        row(food, "坚果开箱回放").performClick();
        Intent room = shadowOf(tab).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("8", room.getData().getQueryParameter("liveid"));
    }

    @Test
    public void anAnchorStartsFromTheLiveHomeMenu() {
        // Logging in as the second account makes the toolbar offer menu item 0 on the live home.
        LiveRun.logIn("13800000002");
        ContainerActivity_ tab = route("ylmg://live_tab");
        final Toolbar bar = (Toolbar) tab.findViewById(R.id.toolbar);
        LiveRun.idleUntil(() -> bar.getMenu().findItem(0) != null);
        assertEquals("开始直播", bar.getMenu().findItem(0).getTitle().toString());
        // Runs menu item 0 as a tap would; the started intent must carry isAnchor=true.
        bar.getMenu().performIdentifierAction(0, 0);
        Intent go = shadowOf(tab).getNextStartedActivity();
        assertEquals(LiveContainActivity_.class.getName(), go.getComponent().getClassName());
        assertTrue(go.getBooleanExtra("isAnchor", false));

        // Robolectric only records started activities, so the intent is opened by hand to reach
        // the prepare screen.
        final LiveContainActivity_ prepare = open(LiveContainActivity_.class, go);
        final View screen = prepare.getWindow().getDecorView();
        LiveRun.idleUntil(() -> "请遵守直播规范，文明直播".equals(text(screen, R.id.tvTips)));
        assertEquals("小红", text(screen, R.id.tvName));
        final Spinner type = (Spinner) screen.findViewById(R.id.spinnerType);
        // Waits for both categories before choosing one, since setSelection needs the adapter in
        // place.
        LiveRun.idleUntil(() -> type.getAdapter() != null && type.getAdapter().getCount() == 2);

        // the title and the description are asked for
        screen.findViewById(R.id.btnStart).performClick();
        LiveRun.idle();
        // The title is checked first: with both fields empty, only its message shows.
        assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.etTitle)).setText("零食开箱");
        screen.findViewById(R.id.btnStart).performClick();
        LiveRun.idle();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.etDesc)).setText("今晚拆十箱");
        // Position 1 is the second category; the saved room records it as cate 2.
        type.setSelection(1);
        LiveRun.idle();
        screen.findViewById(R.id.btnStart).performClick();
        // Waits until a start is recorded on the application, which happens only after the room
        // was saved.
        LiveRun.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Reads room 7 from the stub state to check what the prepare screen sent.
        JsonObject room = LiveRun.room("7");
        assertEquals("零食开箱", room.get("title").getAsString());
        assertEquals("今晚拆十箱", room.get("live_des").getAsString());
        assertEquals(2, room.get("cate").getAsInt());
        Intent anchor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveAnchorActivity.class.getName(), anchor.getComponent().getClassName());
        Uri data = anchor.getData();
        assertEquals("7", data.getQueryParameter("liveid"));
        assertEquals("chatroom7", data.getQueryParameter("targetId"));
        // The content parameter carries JSON whose top-level key is data.
        assertTrue(data.getQueryParameter("content").startsWith("{\"data\":{"));

        // the anchor screen it leads to goes on air
        android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
        front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers a front camera at index 0 so the anchor screen finds one when it opens.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, front);
        final LiveAnchorActivity onAir = open(LiveAnchorActivity.class, anchor);
        // Moves the clock on by 200 ms before polling for the stream statistics.
        LiveRun.later(200);
        LiveRun.idleUntil(() -> "bitrate:544 kbps\naudio:43 fps\nvideo:24 fps".equals(text(onAir.getWindow().getDecorView(), R.id.live_anchor_data_test_txt)));
        assertTrue(io.rong.imlib.RongIMClient.getInstance().isInChatRoom("chatroom7"));
    }

    @Test
    public void thePrepareScreenOpensWithNoCategories() {
        LiveRun.logIn("13800000002");
        // An empty category array in stub state must still give the spinner an adapter, with zero
        // entries.
        com.telravik.stubs.server.StubServer.setState("live_categories", new com.google.gson.JsonArray());
        final LiveContainActivity_ prepare = open(LiveContainActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveContainActivity_.class).putExtra("isAnchor", true));
        final Spinner type = (Spinner) prepare.getWindow().getDecorView().findViewById(R.id.spinnerType);
        // Waits only for the adapter to be set, since its count stays zero.
        LiveRun.idleUntil(() -> type.getAdapter() != null);
        assertEquals(0, type.getAdapter().getCount());
    }

    /** The anchor's prepare screen, opened on its room's two goods. */
    private View roomGoodsBeforeGoingLive() {
        LiveRun.logIn("13800000002");
        Intent go = new Intent(RuntimeEnvironment.getApplication(), LiveContainActivity_.class).putExtra("isAnchor", true);
        View screen = open(LiveContainActivity_.class, go).getWindow().getDecorView();
        // The spinner's adapter appearing signals that the prepare screen has loaded before the
        // add-goods tap.
        LiveRun.idleUntil(() -> ((Spinner) screen.findViewById(R.id.spinnerType)).getAdapter() != null);
        screen.findViewById(R.id.tvAddProduct).performClick();
        // Moves the clock on by 300 ms so the goods list can appear.
        LiveRun.later(300);
        RecyclerView goods = (RecyclerView) screen.findViewById(R.id.recyleview);
        LiveRun.idleUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 2);
        return screen;
    }

    @Test
    public void theAnchorsRoomGoodsBeforeGoingLive() {
        final View screen = roomGoodsBeforeGoingLive();

        // pick both and delete them in one go
        screen.findViewById(R.id.tv_action).performClick();
        LiveRun.idle();
        screen.findViewById(R.id.tv_choose_all).performClick();
        LiveRun.idle();
        screen.findViewById(R.id.tv_del).performClick();
        LiveRun.idleUntil(() -> LiveRun.room("7").getAsJsonArray("_goods").size() == 0);
        // With no goods left, the empty view shows and the action label is checked after the
        // delete.
        LiveRun.idleUntil(() -> screen.findViewById(R.id.ll_nogoods).getVisibility() == View.VISIBLE);
        assertEquals("编辑", text(screen, R.id.tv_action));
    }

    /** The right-hand label of each search result, as the result list shows it. */
    private static List<String> labels(android.widget.ListView results) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row each time, so the labels
            // match its current data without laying the ListView out.
            out.add(text(results.getAdapter().getView(i, null, results), R.id.text_right));
        }
        return out;
    }

    @Test
    public void searchKeepsTheRoomsGoodsAfterAnAdd() {
        final View screen = roomGoodsBeforeGoingLive();
        // tv_add opens the search panel over the room's goods.
        screen.findViewById(R.id.tv_add).performClick();
        LiveRun.idle();

        final android.widget.ListView results = (android.widget.ListView) screen.findViewById(R.id.listView_search_tip);
        EditText key = (EditText) screen.findViewById(R.id.search_et_input_shop);
        key.setText("面");
        LiveRun.idleUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 2);
        // Two results with different labels; tapping the second one's label adds it to room 7,
        // raising _goods from 2 to 3.
        assertEquals(java.util.Arrays.asList("移除", "添加"), labels(results));
        results.getAdapter().getView(1, null, results).findViewById(R.id.text_right).performClick();
        LiveRun.idleUntil(() -> LiveRun.room("7").getAsJsonArray("_goods").size() == 3);

        // A narrower key leaves one result whose label must match the first result's earlier
        // label, so the add has not changed how existing goods are shown.
        key.setText("面膜");
        LiveRun.idleUntil(() -> results.getAdapter().getCount() == 1);
        assertEquals(java.util.Collections.singletonList("移除"), labels(results));
    }

    /** Eleven more replays in Hangzhou, category 美妆: 12 rooms there, two pages of 10. */
    private static void twelveRoomsInHangzhou() {
        com.google.gson.JsonArray lives = com.telravik.stubs.server.StubServer.state("lives").getAsJsonArray();
        for (int i = 1; i <= 11; i++) {
            // Each copy starts from the first live, so it keeps that live's region and category; i
            // = 1 gives live_id "101" and title suffix 1, up to "111".
            JsonObject l = lives.get(0).getAsJsonObject().deepCopy();
            l.addProperty("live_id", String.valueOf(100 + i));
            l.addProperty("title", "护肤回放" + i);
            l.addProperty("status", 0);
            l.addProperty("view", i);
            lives.add(l);
        }
        // Writes the grown array back so the server serves all the copies.
        com.telravik.stubs.server.StubServer.setState("lives", lives);
    }

    /** Scrolls to the end of the list until it holds n rows (load-more pages). */
    private static void scrollToGet(final RecyclerView list, final int n) {
        // Each pass lays out, jumps to the last item and lays out again so the list's load-more
        // code sees the end; for n = 12 with a first page of 10 it repeats until the second page
        // arrives.
        LiveRun.idleUntil(() -> {
            layOut(list);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            layOut(list);
            return list.getAdapter().getItemCount() >= n;
        });
    }

    @Test
    public void categoriesAndRegionsLoadTheirSecondPage() {
        twelveRoomsInHangzhou();
        final ContainerActivity_ tab = route("ylmg://live_tab");
        LiveRun.idle();
        tab.findViewById(R.id.allLiveBarTab).performClick();
        final ViewPager pager = (ViewPager) tab.findViewById(R.id.viewPager);
        LiveRun.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // Page 1 is the category whose twelve rooms are served in pages of 10.
        pager.setCurrentItem(1);
        LiveRun.idle();
        final RecyclerView beauty = (RecyclerView) ((LiveCategoryFragmentPageAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.dataList);
        LiveRun.idleUntil(() -> beauty.getAdapter() != null && beauty.getAdapter().getItemCount() >= 10);
        scrollToGet(beauty, 12);
        // The liveAll action and a page=[2] query are checked across the logged requests, not
        // within one request.
        assertTrue(StubServer_requested("liveAll") && com.telravik.stubs.server.StubServer.requests().stream().anyMatch(r -> r.contains("page=[2]")));

        tab.findViewById(R.id.liveBarTab).performClick();
        final RecyclerView grid = (RecyclerView) tab.findViewById(R.id.recyclerView);
        LiveRun.idleUntil(() -> StubServer_requested("liveIndexArea"));
        LiveRun.idle();
        tab.findViewById(R.id.addressLayout).performClick();
        LiveRun.idle();
        // Wheel positions 1, 0, 0 select the region holding the twelve copies but not the other
        // category's room.
        pick(1, 0, 0);
        LiveRun.idleUntil(() -> titles(grid).size() >= 10 && !titles(grid).contains("坚果开箱回放"));
        // The grid's adapter also counts the header at position 0, so twelve rooms need 13 items.
        scrollToGet(grid, 12 + 1);
    }

    /** The lines a B-stack message list shows. */
    private static List<String> lines(RecyclerView list) {
        List<String> out = new ArrayList<>();
        com.telravik.shop.adapter.LiveMessageAdapter a = (com.telravik.shop.adapter.LiveMessageAdapter) list.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            // Each line is the item's style text, trimmed of surrounding whitespace.
            out.add(a.getItem(i).style.toString().trim());
        }
        return out;
    }

    private static void peer(String uid, String name, String extra, String content) {
        io.rong.message.TextMessage m = new io.rong.message.TextMessage(content);
        m.setExtra(extra);
        m.setUserInfo(new io.rong.imlib.model.UserInfo(uid, name, Uri.parse("https://api.shop.example/img/u" + uid + ".png")));
        // Delivers the message to chatroom7 as if sent by uid, with the name and extra on it; the
        // non-null result is asserted before the idle that lets the screen react.
        assertNotNull(io.rong.imlib.RongIMClient.receiveFromPeer(io.rong.imlib.model.Conversation.ConversationType.CHATROOM, "chatroom7", uid, m));
        LiveRun.idle();
    }

    @Test
    public void watchingThroughTheLiveRoute() {
        // Only messages sent after this count are checked at the end.
        int sentBefore = io.rong.imlib.RongIMClient.getSentMessages().size();
        // An intent with liveid and no isAnchor opens the room as a viewer.
        Intent go = new Intent(RuntimeEnvironment.getApplication(), LiveContainActivity_.class).putExtra("liveid", "7");
        final LiveContainActivity_ room = open(LiveContainActivity_.class, go);
        final View screen = room.getWindow().getDecorView();
        LiveRun.idleUntil(() -> "小红".equals(text(screen, R.id.tvName)));
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.messageList);
        assertEquals(java.util.Arrays.asList("直播消息：欢迎来到直播间", "直播消息：请文明发言"), lines(list));
        com.pili.pldroid.player.widget.PLVideoView video = (com.pili.pldroid.player.widget.PLVideoView) screen.findViewById(R.id.videoView);
        assertEquals("rtmp://api.livemall.example/live/stream-7", video.getVideoPath());
        assertTrue(video.isPlaying());
        assertTrue(io.rong.imlib.RongIMClient.getInstance().isInChatRoom("chatroom7"));
        // Opening the room adds the viewer to room 7's stored online list on the server.
        assertEquals(java.util.Collections.singletonList("1001"), online("7"));

        // the room talks; the viewers' faces and count come with the room info (from 6 s on)
        peer("1003", "老王", "content", "主播好");
        LiveRun.idleUntil(() -> lines(list).contains("老王：主播好"));
        LiveRun.idleUntil(() -> "1人".equals(text(screen, R.id.tvCustomerNums)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgCustomerOne).getVisibility());

        // the host recommends: the goods card comes up
        peer("1002", "小红", "recommendgoods", "");
        LiveRun.idleUntil(() -> screen.findViewById(R.id.arlProduct).getVisibility() == View.VISIBLE);
        assertEquals("玻尿酸补水面膜", text(screen, R.id.tvProductName));
        assertEquals("¥89.00", text(screen, R.id.tvProductPrice));

        // the host ends: I am asked
        peer("1002", "小红", "hostendlive", "");
        // The most recent dialog is the one raised by the host's end message.
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("主播已结束直播，是否退出？", text(ask.getWindow().getDecorView(), android.R.id.message));
        ask.dismiss();

        // leaving tells the server, not the room
        screen.findViewById(R.id.imgClose).performClick();
        ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出观看吗？", text(ask.getWindow().getDecorView(), android.R.id.message));
        // Confirming finishes the activity, but Robolectric does not destroy it, so the last
        // controller is destroyed by hand to run the leave logic.
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        LiveRun.idle();
        assertTrue(room.isFinishing());
        opened.get(opened.size() - 1).pause().stop().destroy();
        LiveRun.idleUntil(() -> online("7").isEmpty());
        assertFalse(io.rong.imlib.RongIMClient.getInstance().isInChatRoom("chatroom7"));
        // Walks every message sent during this test; each is cast to TextMessage, and none may
        // carry the hostendlive extra, so leaving reaches the server only.
        for (io.rong.imlib.model.Message m : io.rong.imlib.RongIMClient.getSentMessages().subList(sentBefore, io.rong.imlib.RongIMClient.getSentMessages().size())) {
            assertFalse("hostendlive".equals(((io.rong.message.TextMessage) m.getContent()).getExtra()));
        }
    }

    private static List<String> online(String liveId) {
        List<String> ids = new ArrayList<>();
        // Reads the user ids in room liveId's stored _online array.
        for (JsonElement u : LiveRun.room(liveId).getAsJsonArray("_online")) {
            ids.add(u.getAsString());
        }
        return ids;
    }

    @Test
    public void aReplayThroughTheLiveRoute() {
        String replay = "https://api.livemall.example/live/replay-8.m3u8";
        // The fake player reports a 60 s length for this path, so moving the clock 61 s on ends
        // playback and raises the end dialog.
        com.pili.pldroid.player.PLMediaPlayer.setDuration(replay, 60 * 1000L);
        final LiveContainActivity_ room = open(LiveContainActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveContainActivity_.class).putExtra("liveid", "8"));
        final View screen = room.getWindow().getDecorView();
        LiveRun.idleUntil(() -> "小红".equals(text(screen, R.id.tvName)));
        com.pili.pldroid.player.widget.PLVideoView video = (com.pili.pldroid.player.widget.PLVideoView) screen.findViewById(R.id.videoView);
        assertEquals(replay, video.getVideoPath());
        assertTrue(video.isPlaying());
        LiveRun.later(61 * 1000L);
        assertFalse(video.isPlaying());
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("视频回放已结束，是否退出？", text(ask.getWindow().getDecorView(), android.R.id.message));
    }
}

/*
 * Drives the Me tab and the more-tools route against the stub server. started() and meTab() are
 * shared helpers for locating launched screens and opening the tab. ylhBound() rewrites the first
 * user row on the server, and it must run before logging in so the login reads the edited fields.
 * The tests cover badges, profile text, revoking the ylh binding, a ticket used elsewhere that
 * logs the user out, the tool entries and the chat room, and the tools screen closing for a
 * logged-out user.
 */
package com.telravik.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.activity.personal.CollectJsActivity;
import com.telravik.shop.fragment.user.UserLoginContainFragment_;
import com.telravik.stubs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab and more tools. */
@RunWith(RobolectricTestRunner.class)
public class MainUserFragmentTest {

    /**
     * Runs before each test so every test gets the servers again and a fresh event bus, and state
     * from one test does not carry into the next.
     */
    @Before
    public void setUp() {
        JobSupport.servers();
        JobSupport.freshEventBus();
    }

    /** The next started screen of that class (earlier ones, e.g. the splash route, are skipped). */
    private static Intent started(Class<?> type) {
        // Each call to nextStarted() consumes one started intent. Intents for other classes are
        // dropped on the way, so a second call finds only a later launch.
        for (Intent i = JobSupport.nextStarted(); i != null; i = JobSupport.nextStarted()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        // Reaching the end of the queue without a match fails the test with the class name.
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    private static MainTabActivity_ meTab() {
        // setup() runs the activity through its create, start and resume steps before the user tab
        // is clicked.
        MainTabActivity_ main = Robolectric.buildActivity(MainTabActivity_.class).setup().get();
        main.findViewById(R.id.userBottomBarTab).performClick();
        return main;
    }

    private static String text(View me, int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    /** 1001 as a 云联惠 member: the server's user row edited as the 云联惠 login would leave it. */
    private static void ylhBound() {
        // Reads the whole users array, edits the first row in place and writes the array back,
        // because setState replaces the stored value.
        JsonArray users = StubServer.state("users").getAsJsonArray();
        JsonObject u = users.get(0).getAsJsonObject();
        u.addProperty("ylh_login", "1");
        u.addProperty("ylh_member", "YLH8800");
        u.addProperty("ylh_mobile", "13800000001");
        u.addProperty("ylh_rcmd", "小红");
        StubServer.setState("users", users);
    }

    @Test
    public void meTabShowsProfileBadgesAndRevokesYlh() {
        // The row is edited before the login below, so the logged-in user already carries the ylh
        // fields.
        ylhBound();
        ContainerActivity_ login = JobSupport.container("ylmg://user_login");
        ((UserLoginContainFragment_) login.getTopFragment()).loginWithPassword("13800000001", "abc12345");
        // Login is complete once the login screen finishes.
        JobSupport.idleUntil(login::isFinishing);

        MainTabActivity_ main = meTab();
        JobSupport.idleUntil(() -> main.getTopFragment() instanceof MainUserFragment_);
        View me = ((MainUserFragment_) main.getTopFragment()).getView();
        BGABadgeTextView pay = (BGABadgeTextView) me.findViewById(R.id.llayoutpay);
        BGABadgeImageView messages = (BGABadgeImageView) me.findViewById(R.id.menu_message);
        // The badges and the withdraw entry are filled in by server replies, so the test waits for
        // all three before reading the profile text.
        JobSupport.idleUntil(() -> pay.isShowBadge() && messages.isShowBadge() && me.findViewById(R.id.tixian).isShown());
        assertEquals("小明", text(me, R.id.name_nick));
        assertEquals("ID:mg1001", text(me, R.id.person_id));
        // Each of the four order-state entries must show a badge count of "1".
        for (int id : new int[]{R.id.llayoutpay, R.id.llayoutSend, R.id.llayoutReceive, R.id.llayoutComment}) {
            assertEquals("1", ((BGABadgeTextView) me.findViewById(id)).getBadgeViewHelper().getBadgeText());
        }
        assertEquals(View.VISIBLE, me.findViewById(R.id.mine_jds).getVisibility());
        assertEquals("账号：YLH8800", text(me, R.id.tv_ylh_count));
        // While the account is bound, the unbind area stays hidden and the ylh account row shows
        // the member id.
        assertEquals(View.GONE, me.findViewById(R.id.all_ylh_unbind).getVisibility());

        pay.performClick();
        // Tapping the to-pay badge routes to the order list at index 1.
        assertEquals("ylmg://order_main?index=1", started(ContainerActivity_.class).getStringExtra("url"));

        me.findViewById(R.id.iv_ylh_unbind).performClick();
        // The unbind first asks for confirmation, and only the positive button revokes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JobSupport.idleUntil(() -> me.findViewById(R.id.all_ylh_unbind).getVisibility() == View.VISIBLE);
        assertEquals("云联惠授权注销成功", ShadowToast.getTextOfLatestToast());
        // The server row now holds "0" for ylh_login, so the revoke reached the server and not
        // only the view.
        assertEquals("0", StubServer.user("1001").get("ylh_login").getAsString());
        assertEquals(View.GONE, me.findViewById(R.id.rl_ylh_count).getVisibility());
    }

    @Test
    public void aTicketUsedElsewhereLogsOutOnTheMeTab() {
        JobSupport.logIn("13800000001", "abc12345");
        // A second login with the same account makes the ticket stored here stale.
        JobSupport.logInElsewhere("13800000001", "abc12345");
        MainTabActivity_ main = meTab();
        // The stale ticket sends the app back to the index fragment, clears the global user and
        // shows the other-device toast.
        JobSupport.idleUntil(() -> main.getTopFragment() instanceof MainIndexFragment_);
        assertNull(GlobalConfig.user);
        assertEquals("账户已在其他地方登录，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreToolsShowsTheUsersEntriesAndOpensTheChatRoom() {
        JobSupport.logIn("13800000001", "abc12345");
        ContainerActivity_ tools = JobSupport.container("ylmg://more_tools");
        View v = ((MainUserMoreToolsFragment_) tools.getTopFragment()).getView();
        // Both empty placeholders disappear only once the tool lists have loaded.
        JobSupport.idleUntil(() -> v.findViewById(R.id.tv_empty_three).getVisibility() == View.GONE
                && v.findViewById(R.id.tv_empty_one).getVisibility() == View.GONE);
        for (int id : new int[]{R.id.tixian, R.id.shangjia, R.id.shouyi}) {
            assertEquals(View.VISIBLE, v.findViewById(id).getVisibility());
        }

        v.findViewById(R.id.ten_thousand_person_online).performClick();
        // The chat room launch is the next started intent, and its data URI names the room in
        // targetId.
        Intent room = JobSupport.nextStarted();
        assertEquals("ylmgwrzx", room.getData().getQueryParameter("targetId"));

        v.findViewById(R.id.personAcitvity_Linear_collect).performClick();
        // The favourites click starts a container with the favourites route. That container then
        // starts CollectJsActivity and finishes itself.
        ContainerActivity_ favorites = JobSupport.container(started(ContainerActivity_.class));
        assertEquals("ylmg://favorites", favorites.getIntent().getStringExtra("url"));
        started(CollectJsActivity.class);
        assertTrue(favorites.isFinishing());
    }

    @Test
    public void moreToolsClosesWhenLoggedOut() {
        // No user is logged in here, so the tools screen should close by itself.
        assertNull(GlobalConfig.user);
        ContainerActivity_ tools = JobSupport.container("ylmg://more_tools");
        JobSupport.idleUntil(tools::isFinishing);
    }
}

/*
 * Exercises the ally screens against StubServer state. addAllies grows the server's users array.
 * Each test then logs in through JobSupport, builds an activity, and polls the looper until the
 * server data has reached the views. names renders every adapter row and keeps only those with an
 * ally-name view. requests filters the server's request log by POST action to count calls. The
 * tests cover team counts, the split of one level into followed and not-followed lists, paging,
 * search, profiles of app users, non-users and oneself, the referrer chain, and a stale ticket.
 */
package com.telravik.shop.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.fragment.AllyCaredFragment;
import com.telravik.shop.fragment.AllyFalseFragment;
import com.telravik.stubs.server.StubServer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** My ally team, allies by level and search, a person's profile, the referrer chain. */
@RunWith(RobolectricTestRunner.class)
public class AllyJobsTest {

    @Before
    public void setUp() {
        JobSupport.servers();
    }

    /** Adds n allies of 1001 (uid 2000+k, nickname 盟友k); even k are followed (subscribe 1). */
    private static void addAllies(int n) {
        // Reads the server's users array, appends to it, and writes it back through setState so
        // the server sees the new entries.
        JsonArray users = StubServer.state("users").getAsJsonArray();
        for (int k = 1; k <= n; k++) {
            // Each new ally is a deep copy of users[1], carrying every field that entry has, with
            // uid, tel, nickname and subscribe overridden. For k = 3 this gives uid 2003, tel
            // 13900001003, nickname 盟友3 and subscribe 0.
            JsonObject u = users.get(1).getAsJsonObject().deepCopy();
            u.addProperty("uid", String.valueOf(2000 + k));
            u.addProperty("tel", "1390000" + (1000 + k));
            u.addProperty("nickname", "盟友" + k);
            // Only even k are followed, so with three allies 盟友2 alone is followed, and it lands
            // in the cared list below.
            u.addProperty("subscribe", k % 2 == 0 ? 1 : 0);
            users.add(u);
        }
        StubServer.setState("users", users);
    }

    private static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The names in an ally list (its rows, header and footer left out). */
    private static List<String> names(ListView list) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row. A null row, or one without
            // cared_ally_name, is skipped, so it never counts as a name.
            View row = list.getAdapter().getView(i, null, list);
            TextView name = row == null ? null : (TextView) row.findViewById(R.id.cared_ally_name);
            if (name != null) {
                l.add(name.getText().toString());
            }
        }
        return l;
    }

    private static List<String> requests(String action) {
        List<String> l = new ArrayList<>();
        for (String r : StubServer.requests()) {
            // The trailing space in the prefix keeps an action that merely begins with the same
            // text from matching.
            if (r.startsWith("POST " + action + " ")) {
                l.add(r);
            }
        }
        return l;
    }

    @Test
    public void teamSummaryThenAlliesOfOneLevelInTwoTabs() {
        addAllies(3);
        JobSupport.logIn("13800000001", "abc12345");
        MyAllyActivity team = Robolectric.buildActivity(MyAllyActivity.class).setup().get();
        // The summary is read only after the progress bar is GONE, the point where the team
        // request has been handled.
        JobSupport.idleUntil(() -> team.findViewById(R.id.pb_myally).getVisibility() == View.GONE);
        assertEquals("5", text(team, R.id.tv_myally_totalnumber));
        assertEquals("4", text(team, R.id.Myally_first_txt));
        assertEquals("1", text(team, R.id.Myally_second_txt));
        assertEquals("0", text(team, R.id.Myally_thrid_txt));
        assertEquals("无", text(team, R.id.myally_myReferee_txt));

        // Tapping the first-level row passes ally "1" to AllyActivity.
        team.findViewById(R.id.Myally_first).performClick();
        Intent level = shadowOf(team).getNextStartedActivity();
        assertEquals(AllyActivity.class.getName(), level.getComponent().getClassName());
        assertEquals("1", level.getStringExtra("ally"));

        AllyActivity allies = Robolectric.buildActivity(AllyActivity.class, level).setup().get();
        ListView cared = (ListView) allies.findViewById(R.id.ally_care_list);
        ListView notCared = (ListView) allies.findViewById(R.id.ally_false_list);
        // Both lists need adapters before names can be called. The sum of 4 matches the
        // first-level count in the summary.
        JobSupport.idleUntil(() -> cared.getAdapter() != null && notCared.getAdapter() != null
                && names(cared).size() + names(notCared).size() == 4);
        assertEquals(java.util.Arrays.asList("小红", "盟友2"), names(cared));
        assertEquals(java.util.Arrays.asList("盟友1", "盟友3"), names(notCared));
        // Each tab fetches page 1 once, so any repeated fetch would push this count above 2.
        assertEquals("one page-1 request per tab", 2, requests("myFriends").size());

        // Position 2 opens 2002, which is 盟友2, the second name. One of the two rows before it
        // therefore has no ally name.
        cared.performItemClick(cared.getAdapter().getView(2, null, cared), 2, 0);
        Intent detail = shadowOf(allies).getNextStartedActivity();
        assertEquals(AllyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2002", detail.getStringExtra("id"));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndStopsAtTheLast() {
        addAllies(24);
        JobSupport.logIn("13800000001", "abc12345");
        Intent level = new Intent(RuntimeEnvironment.getApplication(), AllyActivity.class).putExtra("ally", "1");
        AllyActivity allies = Robolectric.buildActivity(AllyActivity.class, level).setup().get();
        ListView cared = (ListView) allies.findViewById(R.id.ally_care_list);
        // Of the 24 new allies, 12 are even and followed; with 小红 that makes 13 followed. Page one
        // shows 10 of them, so load more must bring the last 3.
        JobSupport.idleUntil(() -> cared.getAdapter() != null && names(cared).size() == 10);
        AllyCaredFragment fragment = (AllyCaredFragment) allies.getSupportFragmentManager().getFragments().get(0);
        fragment.onLoadMore();
        // Advances the main looper clock two seconds so tasks posted with a delay in that span
        // run, then polls until the list holds 13.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        JobSupport.idleUntil(() -> names(cared).size() == 13);
        // 盟友24 sits at index 12, so the new page is appended after page one in server order.
        assertEquals("盟友24", names(cared).get(12));
    }

    @Test
    public void searchListsMatchingAlliesOnEachKeystroke() {
        addAllies(3);
        JobSupport.logIn("13800000001", "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAllyActivity.class)
                .putExtra("ally", "1").putExtra("subscribe", "");
        SearchAllyActivity search = Robolectric.buildActivity(SearchAllyActivity.class, intent).setup().get();
        ListView list = (ListView) search.findViewById(R.id.listview_all_search);
        ((EditText) search.findViewById(R.id.search_edittext)).setText("盟友");
        JobSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("wx2001", text(list.getAdapter().getView(0, null, list), R.id.cared_ally_wechat));

        ((EditText) search.findViewById(R.id.search_edittext)).setText("盟友3");
        JobSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("2003", shadowOf(search).getNextStartedActivity().getStringExtra("id"));

        ((EditText) search.findViewById(R.id.search_edittext)).setText("没有这个人");
        JobSupport.idleUntil(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void profileOfAnAppUserOffersAMessage() {
        // 1002 logs in once before 1001 and its profile then reads 已激活. 1003 in the next test
        // never logs in and reads 未激活.
        JobSupport.logIn("13800000002", "abc12345");
        JobSupport.logIn("13800000001", "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllyDetailActivity.class).putExtra("id", "1002");
        AllyDetailActivity detail = Robolectric.buildActivity(AllyDetailActivity.class, intent).setup().get();
        JobSupport.idleUntil(() -> "已激活".equals(text(detail, R.id.ally_detail_phone_txt)));
        assertEquals("小红", text(detail, R.id.user_detail_name));
        assertEquals("浙江杭州", text(detail, R.id.province_city));
        assertEquals("1992-08-08", text(detail, R.id.birthday));
        assertEquals("小明", text(detail, R.id.affiliate_textview));

        // The send row starts a rong: URI with targetId and title set to the profile, and it
        // stores the target id in GlobelVariable.persion_id.
        detail.findViewById(R.id.ally_detail_send_lin).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals("rong", chat.getData().getScheme());
        assertEquals("1002", chat.getData().getQueryParameter("targetId"));
        assertEquals("小红", chat.getData().getQueryParameter("title"));
        assertEquals("1002", GlobelVariable.persion_id);
    }

    @Test
    public void profileOfSomeoneWithoutTheAppOffersAnInviteAndOwnProfileNoAction() {
        JobSupport.logIn("13800000001", "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllyDetailActivity.class).putExtra("id", "1003");
        AllyDetailActivity detail = Robolectric.buildActivity(AllyDetailActivity.class, intent).setup().get();
        JobSupport.idleUntil(() -> "未激活".equals(text(detail, R.id.ally_detail_phone_txt)));
        assertEquals("立即邀请好友", text(detail, R.id.ally_detail_send));
        assertEquals("暂未填写生日", text(detail, R.id.birthday));

        // ShareAction.shared is a static list that the code below reads shares from. Clearing it
        // makes get(0) the share from this tap.
        ShareAction.shared.clear();
        detail.findViewById(R.id.ally_detail_send_lin).performClick();
        android.app.AlertDialog board = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(board).clickOnItem(0);
        ShareAction share = ShareAction.shared.get(0);
        // The invite link carries from=1001, the logged-in user.
        assertEquals("http://www.shop.example/app/download?from=1001", ((UMWeb) share.getMedia()).toUrl());
        assertTrue(((UMWeb) share.getMedia()).getTitle().startsWith("老王,你的朋友小明"));

        Intent own = new Intent(RuntimeEnvironment.getApplication(), AllyDetailActivity.class).putExtra("id", "1001");
        // On one's own profile the send row is hidden and the title reads 详细资料.
        AllyDetailActivity mine = Robolectric.buildActivity(AllyDetailActivity.class, own).setup().get();
        JobSupport.idleUntil(() -> "小明".equals(text(mine, R.id.user_detail_name)));
        assertEquals(View.GONE, mine.findViewById(R.id.ally_detail_send_lin).getVisibility());
        assertEquals("详细资料", text(mine, R.id.textTitle));
    }

    @Test
    public void referrerChainShowsTwoLevelsAndChatsWithThem() {
        JobSupport.logIn("13800000003", "abc12345");
        MyRefereeActivity chain = Robolectric.buildActivity(MyRefereeActivity.class).setup().get();
        // 1003's chain names two levels above it; the third layout stays GONE.
        JobSupport.idleUntil(() -> "老王".equals(text(chain, R.id.user_textview)));
        assertEquals("小红", text(chain, R.id.user_textview_one));
        // The city text keeps its two leading spaces as rendered.
        assertEquals("  杭州", text(chain, R.id.user_textview_one_city));
        assertEquals("小明", text(chain, R.id.user_textview_two));
        assertTrue(text(chain, R.id.time_register_two).startsWith("熟人  2016-03-01"));
        assertEquals(View.GONE, chain.findViewById(R.id.layout_three).getVisibility());

        // Tapping the first level starts a chat with 1002.
        chain.findViewById(R.id.layout_one).performClick();
        Intent chat = shadowOf(chain).getNextStartedActivity();
        assertEquals("1002", chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void staleTicketAsksToLogInAgain() {
        JobSupport.logIn("13800000003", "abc12345");
        StubServer.reset(); // a new ticket on the server: the app's one is now stale
        MyRefereeActivity chain = Robolectric.buildActivity(MyRefereeActivity.class).setup().get();
        // The app clears the user global once the stale ticket is refused. It also starts
        // MainTabActivity_, and the chain fields stay empty.
        JobSupport.idleUntil(() -> com.telravik.shop.GlobalConfig.user == null);
        assertEquals(com.telravik.shop.activity.MainTabActivity_.class.getName(),
                shadowOf(chain).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", text(chain, R.id.user_textview_one));
    }
}

/*
 * Covers the native topic list, the topic detail screen, the H5 topic home, and shares that award
 * points, all against the stub servers that JobSupport starts in setUp. Native screens are checked
 * by building list rows through their adapters, clicking them and reading the next started intent.
 * The H5 home is checked by calling its jsObj bridge directly and watching the URLs the shadow
 * WebView loads. Shares go through the share board dialog and JobSupport.wechatShared, and points
 * and request counts are read back from the stub server. ShareAction.shared and
 * ShareAction.lastOpened are statics, so they are reset before use.
 */
package com.telravik.shop.activity.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.main.PreSaleDetailJsActivity_;
import com.telravik.shop.bean.ActivityJsBean;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.stubs.server.StubServer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The topic list, the H5 topic home, a topic's goods and sharing it for points. */
@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        JobSupport.servers();
        ShareAction.shared.clear();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Builds the intent a topic detail screen is opened with: topic id, title and image address as
     * string extras.
     */
    private static Intent detailOf(String id, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra("topic_id", id).putExtra("topic_title", title).putExtra("image_url", "https://api.shop.example/img/sub1.png");
    }

    /**
     * Reads the points the stub server holds for the user.
     */
    private static int jifen(String uid) {
        return StubServer.user(uid).get("user_jifen").getAsInt();
    }

    private static long requests(String action) {
        // The trailing space in the prefix matches only the exact action, so "jfsharezt" does not
        // also count longer action names that begin with it.
        return StubServer.requests().stream().filter(r -> r.startsWith("POST " + action + " ")).count();
    }

    /** Shares the open topic to WeChat from the share board, and WeChat reports success. */
    private static void shareToWeChat(TopicDetailActivity detail) {
        // Cleared so that the wait below sees the share board opened by this click, not one left
        // from an earlier share.
        ShareAction.lastOpened = null;
        detail.findViewById(R.id.bt_topic_detail_share).performClick();
        // The wait ends only when the share board is open and its list dialog is ready. Clicking
        // item 0 picks the first target in that list.
        JobSupport.idleUntil(() -> ShareAction.lastOpened != null && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        JobSupport.wechatShared();
    }

    @Test
    public void topicListOpensATopicWithItsGoodsTwoPerRow() {
        TopicActivity topics = Robolectric.buildActivity(TopicActivity.class).setup().get();
        ListView list = (ListView) topics.findViewById(R.id.xlv_topic);
        JobSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4); // 2 topics, header, footer
        // Position 0 is the header, so the first topic is at position 1.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("夏日清爽专题", text(first, R.id.tv_topic_title));
        first.findViewById(R.id.ll_topic_father).performClick();
        Intent open = shadowOf(topics).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("topic_id"));

        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        assertEquals("夏日清爽专题", text(detail.getWindow().getDecorView(), R.id.tv_topic_detail_title));
        ListView goods = (ListView) detail.findViewById(R.id.gvsv_topic_detail_goods);
        JobSupport.idleUntil(() -> goods.getAdapter() != null);
        // The count is of rows, not goods. The right cell of the second row is invisible, so that
        // row holds a single item.
        assertEquals(2, goods.getAdapter().getCount());
        View row = goods.getAdapter().getView(1, null, goods);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.search_linar2).getVisibility());
        row.findViewById(R.id.search_linar).performClick();
        Intent goodsPage = shadowOf(detail).getNextStartedActivity();
        assertEquals(PreSaleDetailJsActivity_.class.getName(), goodsPage.getComponent().getClassName());
        Bundle b = goodsPage.getBundleExtra("b");
        // The goods screen gets both a goodsDetail url and the id as an int in bundle "b".
        assertTrue(b.getString("url").endsWith("goodsDetail?id=7"));
        assertEquals(7, b.getInt("id"));
    }

    @Test
    public void sharingATopicAwardsPointsOncePerDay() {
        JobSupport.logIn("13800000001", "abc12345");
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, detailOf("2", "零食嘉年华")).setup().get();
        shareToWeChat(detail);
        UMWeb web = (UMWeb) ShareAction.shared.get(0).getMedia();
        // The shared link carries the topic id and the sharer's uid as "from".
        assertEquals("http://www.shop.example/subject?id=2&from=1001", web.toUrl());
        assertEquals("零食嘉年华", web.getTitle());
        JobSupport.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_integrate_content) != null);
        // The first share of the day adds 10 points, taking the user from 1200 to 1210.
        assertEquals(1210, jifen("1001"));
        assertEquals("10积分奉上", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.dialog_integrate_content));

        shareToWeChat(detail); // the day's points are already given: the server refuses
        // Waits for the second jfsharezt request to reach the stub, so the unchanged 1210 is read
        // after the refused request, not before it was sent.
        JobSupport.idleUntil(() -> requests("jfsharezt") >= 2);
        assertEquals(1210, jifen("1001"));
    }

    @Test
    public void topicHomePageGetsItsDataAndOpensGoodsThroughJsObj() throws Exception {
        TopicAllActivity home = Robolectric.buildActivity(TopicAllActivity.class).setup().get();
        WebView web = (WebView) home.findViewById(R.id.topic_webview);
        // The home page loads the downloaded zhuangti.html from WEB_BASE_PATH.
        JobSupport.idleUntil(() -> ("file:///" + GlobelVariable.WEB_BASE_PATH + "/zhuangti.html").equals(shadowOf(web).getLastLoadedUrl()));
        ActivityJsBean jsObj = (ActivityJsBean) shadowOf(web).getJavascriptInterface("jsObj");
        // loaded without an id, the page asks for the topics; a topic's page (?id=) for its goods by sid
        String page = new java.util.Scanner(app.getAssets().open("web/zhuangti.html"), "UTF-8").useDelimiter("\\A").next();
        // The \A delimiter makes next() return the whole asset. This confirms the two api calls
        // that the setDataInfo calls below make by hand.
        assertTrue(page.contains("App.api('subject',{page:1}") && page.contains("App.api('nsubject',{sid:App.query.id}"));
        // The server's reply is pushed into the page as a "javascript: sendToJs(" URL, which shows
        // up as the last loaded URL.
        jsObj.setDataInfo("https://api.shop.example/interface?action=subject", "{\"page\":1}", 2);
        JobSupport.idleUntil(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript: sendToJs("));
        String sent = shadowOf(web).getLastLoadedUrl();
        assertTrue(sent, sent.contains("夏日清爽专题") && sent.contains("零食嘉年华"));
        // A jumpPage with -1 opens a page screen that gets the page name and the JSON param in
        // bundle "b".
        jsObj.jumpPage(-1, "{\"id\":\"2\"}", "zhuangti.html", "零食嘉年华");
        JobSupport.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Bundle topic = shadowOf(home).getNextStartedActivity().getBundleExtra("b");
        assertEquals("zhuangti.html", topic.getString("url"));
        assertEquals("{\"id\":\"2\"}", topic.getString("param"));
        jsObj.setDataInfo("https://api.shop.example/interface?action=nsubject", "{\"sid\":\"2\"}", 2);
        JobSupport.idleUntil(() -> shadowOf(web).getLastLoadedUrl().contains("每日坚果"));

        // A jumpPage with -2 and a goods_id opens the goods detail. The id "4" arrives as the int
        // 4, with a goodsDetail url.
        jsObj.jumpPage(-2, "{\"goods_id\":\"4\"}", "detail.html", "商品详情");
        JobSupport.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Bundle b = shadowOf(home).getNextStartedActivity().getBundleExtra("b");
        assertEquals(4, b.getInt("id"));
        assertTrue(b.getString("url").endsWith("goodsDetail?id=4"));
    }

    @Test
    public void aLoadMoreWithoutNetworkDoesNotSkipAPageOfTopics() {
        com.google.gson.JsonArray subjects = StubServer.state("subjects").getAsJsonArray();
        // Copies the first subject 23 times with ids 3 to 25, so the stub holds 25 topics.
        for (int i = 3; i <= 25; i++) {
            com.google.gson.JsonObject sub = com.google.gson.JsonParser.parseString(subjects.get(0).toString()).getAsJsonObject();
            sub.addProperty("id", String.valueOf(i));
            sub.addProperty("title", "专题" + i);
            subjects.add(sub);
        }
        StubServer.setState("subjects", subjects);
        TopicActivity topics = Robolectric.buildActivity(TopicActivity.class).setup().get();
        ListView list = (ListView) topics.findViewById(R.id.xlv_topic);
        // A page holds 10 topics, so the first load shows 10 rows plus header and footer, 12 items
        // in all.
        JobSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12); // 10 topics, header, footer

        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = cm.getActiveNetworkInfo();
        // With no active network the next load more shows the toast. The saved network is put back
        // afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        topics.onLoadMore();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("请打开网络连接", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(wifi);
        topics.onLoadMore();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        JobSupport.idleUntil(() -> list.getAdapter().getCount() > 12);
        // The successful load must fetch page 2, not page 3. That gives 20 topics plus header and
        // footer, 22 items. Position 11 is the eleventh topic, "专题11"; a skipped page would put
        // "专题21" there.
        assertEquals(22, list.getAdapter().getCount());
        assertEquals("专题11", text(list.getAdapter().getView(11, null, list), R.id.tv_topic_title));
    }

    @Test
    public void sharingTwiceLeavesOneShareListenerAndClosingTheTopicDropsIt() {
        JobSupport.logIn("13800000001", "abc12345");
        ActivityController<TopicDetailActivity> detail = Robolectric.buildActivity(TopicDetailActivity.class, detailOf("2", "零食嘉年华")).setup();
        shareToWeChat(detail.get());
        shareToWeChat(detail.get());
        JobSupport.idleUntil(() -> requests("jfsharezt") >= 2);
        // After two shares, only one share-success receiver may be registered.
        assertEquals(1, shareListeners());
        // Destroying the topic screen must unregister its receiver.
        detail.pause().stop().destroy();
        assertEquals(0, shareListeners());
    }

    private long shareListeners() {
        // Counts receivers registered on the application whose filter has the "moon.share.sucess"
        // action.
        return shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.intentFilter.hasAction("moon.share.sucess")).count();
    }
}

/*
 * Robolectric tests that open the web-backed list screens from intents and check three things:
 * which URL each WebView loads, which cookie goes with it, and where its links and JavaScript
 * calls lead. Each test builds an activity, runs the main looper, then reads the last loaded URL
 * and the next started intent through Robolectric shadows. setUp resets the stub servers and
 * clears GlobalConfig.user, so every test starts logged out and must log in itself when it needs a
 * user. The daily list test reads item names through the names helper to compare the grid's order
 * before and after a price sort.
 */
package com.telravik.shop.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.bean.ActivityJsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The web list pages (new goods, daily new goods, game centre, shake). */
@RunWith(RobolectricTestRunner.class)
public class WebListPagesTest {

    /**
     * Runs before every test so that server state and the logged-in user from one test never reach
     * the next.
     */
    @Before
    public void setUp() {
        JobSupport.servers();
        GlobalConfig.user = null;
    }

    /**
     * Builds an explicit intent for the given activity against the Robolectric application; each
     * test adds its own extras.
     */
    private static Intent page(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void newGoodsPageLoadsItsUrlWithTheLoginCookieAndOpensGoods() {
        // Logs in first, because the cookie assertion below expects an "authuser=" value.
        JobSupport.logIn("13800000001", "abc12345");
        NewGoodsActivity news = Robolectric.buildActivity(NewGoodsActivity.class,
                page(NewGoodsActivity.class).putExtra("url", "http://www.shop.example/appregion/index")).setup().get();
        // Runs tasks queued on the main thread for 300 ms of simulated time; the URL and
        // visibility asserts read state only after this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        WebView web = ((PullToRefreshWebView) news.findViewById(R.id.newgoods_webview)).getRefreshableView();
        // A normal open gets a query added to the url extra, so ".../appregion/index" becomes
        // ".../appregion/index?is_android=1&action=app", and the cart count layout is visible.
        assertEquals("http://www.shop.example/appregion/index?is_android=1&action=app", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, news.findViewById(R.id.rlayoutCarNum).getVisibility());
        assertTrue(CookieManager.getInstance().getCookie("http://www.shop.example").startsWith("authuser="));

        // the page opens a goods through its jsObj
        ((ActivityJsBean) shadowOf(web).getJavascriptInterface("jsObj")).jumpUrl(1, "4");
        // Drains the main looper so the activity start posted by the jumpUrl call is recorded
        // before nextStarted reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = JobSupport.nextStarted();
        assertEquals(PreSaleDetailJsActivity_.class.getName(), detail.getComponent().getClassName());
        // jumpUrl(1, "4") opens the pre-sale detail screen, with a url ending in goodsDetail?id=4
        // inside bundle "b".
        assertTrue(detail.getBundleExtra("b").getString("url").endsWith("goodsDetail?id=4"));

        // a pushed page is loaded as it came
        NewGoodsActivity pushed = Robolectric.buildActivity(NewGoodsActivity.class, page(NewGoodsActivity.class)
                .putExtra("url", "http://act.shop.example/goods?id=2").putExtra("is_push", "1")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        WebView pushedWeb = ((PullToRefreshWebView) pushed.findViewById(R.id.newgoods_webview)).getRefreshableView();
        // With is_push set to "1", no query is added to the url and the cart count layout is GONE
        // instead of visible.
        assertEquals("http://act.shop.example/goods?id=2", shadowOf(pushedWeb).getLastLoadedUrl());
        assertEquals(View.GONE, pushed.findViewById(R.id.rlayoutCarNum).getVisibility());
    }

    @Test
    public void newGoodsPageKeepsItsSitesLinksAndHandsOtherSitesToTheBrowser() {
        // No login here; setUp left the user null.
        NewGoodsActivity news = Robolectric.buildActivity(NewGoodsActivity.class,
                page(NewGoodsActivity.class).putExtra("url", "http://www.shop.example/appregion/index")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        WebView web = ((PullToRefreshWebView) news.findViewById(R.id.newgoods_webview)).getRefreshableView();
        // A link on the act.shop.example host is claimed (the call returns true) and loaded into
        // the same WebView, so it becomes the last loaded URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://act.shop.example/goods?id=2"));
        assertEquals("http://act.shop.example/goods?id=2", shadowOf(web).getLastLoadedUrl());

        // A link on another host is also claimed but not loaded. The last loaded URL stays the
        // previous one, and an ACTION_VIEW intent for the link is started instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.help.example/article/1"));
        assertEquals("http://act.shop.example/goods?id=2", shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.help.example/article/1", browser.getDataString());
    }

    /**
     * Collects the name text of every grid item by asking the adapter for each view. It returns an
     * empty list while the adapter is null, so idleUntil can poll it before the data arrives.
     */
    private static List<String> names(GridView grid) {
        List<String> l = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            l.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.new_goods_item_name)).getText().toString());
        }
        return l;
    }

    @Test
    public void dailyNewGoodsListsItsTypeSortsByPriceAndOpensAGoods() {
        NewGoodsForEveryDayActivity daily = Robolectric.buildActivity(NewGoodsForEveryDayActivity.class,
                page(NewGoodsForEveryDayActivity.class).putExtra("title", "爆款推荐").putExtra("type", "bktj")).setup().get();
        final GridView grid = daily.findViewById(R.id.new_goods_gridview);
        // Polls until the four goods for type "bktj" appear in this order; the title extra becomes
        // the screen's header text.
        JobSupport.idleUntil(() -> names(grid).equals(Arrays.asList("手工牛轧糖", "每日坚果 30包", "丝绒哑光口红", "玻尿酸补水面膜")));
        assertEquals("爆款推荐", ((TextView) daily.findViewById(R.id.new_goods_title)).getText().toString());

        // Tapping the price header sorts the grid again, and the order asserted next is the order
        // after the sort.
        daily.findViewById(R.id.jiage).performClick();
        JobSupport.idleUntil(() -> names(grid).equals(Arrays.asList("丝绒哑光口红", "每日坚果 30包", "玻尿酸补水面膜", "手工牛轧糖")));

        // After the sort, the first item (丝绒哑光口红) opens the pre-sale detail screen with int id 2
        // in bundle "b".
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.new_goods_item_layout).performClick();
        Intent detail = JobSupport.nextStarted();
        assertEquals(PreSaleDetailJsActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getBundleExtra("b").getInt("id"));
    }

    @Test
    public void gameCentreAndShakePagesLoadWithoutOldCookies() {
        // Sets an old authuser cookie first, so the null check below shows the game centre removed
        // it during setup.
        CookieManager.getInstance().setCookie("http://www.shop.example", "authuser=old");
        GameCenterActivity games = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        assertNull(CookieManager.getInstance().getCookie("http://www.shop.example"));
        assertEquals("http://www.shop.example/gamescenter/redbag/index.html",
                shadowOf((WebView) games.findViewById(R.id.game_center_webview)).getLastLoadedUrl());
        // The game centre's button finishes the screen.
        games.findViewById(R.id.game_center_btn).performClick();
        assertTrue(games.isFinishing());

        // The shake screen is built after the cookie was cleared; only its loaded URL is checked.
        RockRollActivity shake = Robolectric.buildActivity(RockRollActivity.class).setup().get();
        assertEquals("http://www.shop.example/shake/index.html",
                shadowOf((WebView) shake.findViewById(R.id.rock_roll_webview)).getLastLoadedUrl());
    }
}

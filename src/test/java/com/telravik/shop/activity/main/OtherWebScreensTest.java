/*
 * Robolectric tests drive several web-backed activities. Each test builds an activity, finds its
 * WebView and checks the url it was told to load, the DEVICEID header and, after a login, the
 * authuser cookie. It then calls the androidJsObject bridge or the WebViewClient directly and
 * inspects the next activity started. setUp resets the stub servers, the event bus and the global
 * user before every test, so login state comes only from JobSupport.logIn inside a test. The
 * helper next idles the main looper before reading, so jumps posted to the UI thread have already
 * run.
 */
package com.telravik.shop.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixririx.libs.utils.PreferencesUtils;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.personal.CollectJsActivity;
import com.telravik.shop.activity.personal.GameWebActivity;
import com.telravik.shop.activity.personal.OnePayWebViewActivity;
import com.telravik.shop.activity.setup.AttentionWebActivity;
import com.telravik.shop.bean.ActivityJsBean;
import com.telravik.shop.constant.GlobelVariable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The other web screens (merchant alliance, profit detail, follow us, flash sale, favourites, games, 1-yuan orders). */
@RunWith(RobolectricTestRunner.class)
public class OtherWebScreensTest {

    @Before
    public void setUp() {
        // Runs before each test. With GlobalConfig.user cleared, a test that never calls logIn
        // sees a logged-out app, and the cookie assertions hold only where logIn ran first.
        JobSupport.servers();
        JobSupport.freshEventBus();
        GlobalConfig.user = null;
    }

    private static WebView web(Activity act, int id) {
        // Throws ClassCastException if the id names a view that is not a WebView.
        return (WebView) act.findViewById(id);
    }

    private static ActivityJsBean androidJsObject(WebView web) {
        // Returns the object the activity registered under the JavaScript name androidJsObject, so
        // a test can call it as page script would. The cast fails if a different type is
        // registered under that name.
        return (ActivityJsBean) shadowOf(web).getJavascriptInterface("androidJsObject");
    }

    private static Intent next(Activity act) {
        // Drains queued main-looper work first, because bridge calls may post their jump to the UI
        // thread. getNextStartedActivity also consumes the intent, so each call yields a later
        // start or null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(act).getNextStartedActivity();
    }

    @Test
    public void merchantAlliancePageWithTheLoginCookieOpensStores() {
        JobSupport.logIn("13800000001", "abc12345");
        // setup() runs create, start and resume, so the page load has happened by the time the
        // WebView is read.
        ShangJiaActivity shangjia = Robolectric.buildActivity(ShangJiaActivity.class).setup().get();
        WebView web = web(shangjia, R.id.shangjia_center_webview);
        assertEquals("http://www.mall.example/jds/myRecommend?pt=app", JsPages.last(web));
        // Reads the headers passed with the most recent loadUrl on this WebView.
        assertEquals("YLMG_ANDROID", shadowOf(web).getLastAdditionalHttpHeaders().get("DEVICEID"));
        // The cookie must equal the authuser preference stored by logIn, which shows the activity
        // copied it into CookieManager for this url.
        assertEquals("authuser=" + PreferencesUtils.getString(shangjia, "authuser"),
                CookieManager.getInstance().getCookie("http://www.mall.example/jds/myRecommend?pt=app"));

        // A jumpData of "x" must start nothing, so next returns null. The numeric "1" below opens
        // PublicJsActivity with storeinfo.html?id=1 inside bundle b.
        androidJsObject(web).JumpPageTypeJumpData("shop", "{\"jumpData\":\"x\",\"title\":\"美妆旗舰店\"}");
        assertNull(next(shangjia));
        androidJsObject(web).JumpPageTypeJumpData("shop", "{\"jumpData\":\"1\",\"title\":\"美妆旗舰店\"}");
        Intent store = next(shangjia);
        assertEquals(PublicJsActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("storeinfo.html?id=1", store.getBundleExtra("b").getString("url"));
    }

    @Test
    public void merchantAlliancePageFollowsItsLinksAndHandsOtherSitesToTheBrowser() {
        // No logIn here, so this test checks only link handling and not the cookie.
        ShangJiaActivity shangjia = Robolectric.buildActivity(ShangJiaActivity.class).setup().get();
        WebView web = web(shangjia, R.id.shangjia_center_webview);
        // Returning true means the client handled the url itself: for the mall host it reloads the
        // same WebView with the DEVICEID header, as the last url and header show.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.mall.example/jds/myProfit?pt=app"));
        assertEquals("http://www.mall.example/jds/myProfit?pt=app", JsPages.last(web));
        assertEquals("YLMG_ANDROID", shadowOf(web).getLastAdditionalHttpHeaders().get("DEVICEID"));

        // A foreign host also returns true. The WebView stays on the previous page and an intent
        // carrying that url as its data is started instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.help.example/article/1"));
        assertEquals("http://www.mall.example/jds/myProfit?pt=app", JsPages.last(web));
        assertEquals("http://www.help.example/article/1", next(shangjia).getDataString());
    }

    @Test
    public void profitDetailAndFlashSalePagesOpenGoodsAndPages() {
        // MingXiActivity takes its url and title from plain extras, not from a bundle.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MingXiActivity.class)
                .putExtra("url", "http://www.mall.example/jds/myProfitDetail?pt=app").putExtra("title", "收益明细");
        MingXiActivity mingxi = Robolectric.buildActivity(MingXiActivity.class, i).setup().get();
        WebView web = web(mingxi, R.id.mingxi_center_webview);
        // The title extra is shown in the detail_cash TextView.
        assertEquals("收益明细", ((TextView) mingxi.findViewById(R.id.detail_cash)).getText().toString());
        assertEquals("http://www.mall.example/jds/myProfitDetail?pt=app", JsPages.last(web));
        // A goods jump builds a goodsDetail url from the jumpData id 6 and opens
        // PreSaleDetailJsActivity_. The url type below passes its title on as an extra.
        androidJsObject(web).JumpPageTypeJumpData("goods", "{\"jumpData\":\"6\",\"title\":\"手工牛轧糖\"}");
        Intent goods = next(mingxi);
        assertEquals(PreSaleDetailJsActivity_.class.getName(), goods.getComponent().getClassName());
        assertEquals("http://www.shop.example/appactivitynew/goodsDetail?id=6", goods.getBundleExtra("b").getString("url"));
        androidJsObject(web).JumpPageTypeJumpData("url", "{\"jumpData\":\"http://www.mall.example/jds/x\",\"title\":\"说明\"}");
        assertEquals("说明", next(mingxi).getStringExtra("title"));

        // XianshiJsActivity reads the detail and url extras.
        Intent x = new Intent(RuntimeEnvironment.getApplication(), XianshiJsActivity.class)
                .putExtra("detail", "限时抢购").putExtra("url", "http://www.shop.example/xsqg");
        XianshiJsActivity xianshi = Robolectric.buildActivity(XianshiJsActivity.class, x).setup().get();
        WebView xweb = web(xianshi, R.id.article_webview);
        assertEquals("http://www.shop.example/xsqg", JsPages.last(xweb));
        androidJsObject(xweb).JumpPageTypeJumpData("goods", "{\"jumpData\":\"4\"}");
        // Its goods jump encodes the url. After decoding, the url ends with both id=4 and
        // goods_id=4.
        assertTrue(Uri.decode(next(xianshi).getStringExtra("url")).endsWith("goodsDetail?id=4&goods_id=4"));
        // xsqgDetail takes an object as jumpData. The goods_id "4" comes back as the int id in
        // bundle b.
        androidJsObject(xweb).JumpPageTypeJumpData("xsqgDetail", "{\"jumpData\":{\"url\":\"http://www.shop.example/xsqg/detail?id=4\",\"goods_id\":\"4\"}}");
        assertEquals(4, next(xianshi).getBundleExtra("b").getInt("id"));
    }

    @Test
    public void followUsFavouritesGamesAndOneYuanOrders() {
        AttentionWebActivity follow = Robolectric.buildActivity(AttentionWebActivity.class).setup().get();
        // Advances the looper clock by 300 ms so a delayed load runs; a plain idle does not
        // execute messages scheduled in the future.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        WebView fweb = web(follow, R.id.webView);
        // Follow-us loads guanzhu.html as a local file under WEB_BASE_PATH.
        assertEquals("file:///" + GlobelVariable.WEB_BASE_PATH + "/guanzhu.html", JsPages.last(fweb));
        // Here the bridge comes from JsPages.jsObj rather than androidJsObject. jumpPage with -2
        // and a goods_id opens DetailJsActivity.
        JsPages.jsObj(fweb).jumpPage(-2, "{\"goods_id\":\"2\"}", "detail.html?goods_id=2", "商品详情");
        assertEquals(DetailJsActivity.class.getName(), next(follow).getComponent().getClassName());

        CollectJsActivity collect = Robolectric.buildActivity(CollectJsActivity.class).setup().get();
        // Idles so that work queued during setup has run before the favourites WebView is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        WebView cweb = JsPages.web(collect, R.id.fragmentWeb_webview);
        assertEquals("file://" + GlobelVariable.WEB_BASE_PATH + "favorites.html?type=goods", JsPages.last(cweb));

        GameWebActivity games = Robolectric.buildActivity(GameWebActivity.class).setup().get();
        assertEquals("http://act.shop.example/games", JsPages.last(web(games, R.id.Game_web)));

        // Logging in only at this point means every screen above ran logged out. The one-yuan
        // orders page then loads over https with the authuser cookie set.
        JobSupport.logIn("13800000001", "abc12345");
        OnePayWebViewActivity onePay = Robolectric.buildActivity(OnePayWebViewActivity.class).setup().get();
        assertEquals("https://www.shop.example/user/myyymg", JsPages.last(web(onePay, R.id.one_pay_webview)));
        assertEquals("authuser=" + PreferencesUtils.getString(onePay, "authuser"),
                CookieManager.getInstance().getCookie("https://www.shop.example/user/myyymg"));
        // Tapping one_pay_btn finishes the activity.
        onePay.findViewById(R.id.one_pay_btn).performClick();
        assertTrue(onePay.isFinishing());
    }

    @Test
    public void oneYuanOrdersPageFollowsItsLinks() {
        OnePayWebViewActivity onePay = Robolectric.buildActivity(OnePayWebViewActivity.class).setup().get();
        WebView web = web(onePay, R.id.one_pay_webview);
        // Logged out, the client returns false for this same-site url, which leaves the WebView to
        // load it itself.
        org.junit.Assert.assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.shop.example/user/myyymg?p=2"));
    }

    @Test
    public void profitDetailPageGetsTheLoginCookie() {
        // Logs in before the activity is built, so MingXiActivity sets the authuser cookie for its
        // url during setup.
        JobSupport.logIn("13800000001", "abc12345");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MingXiActivity.class)
                .putExtra("url", "http://www.mall.example/jds/myProfitDetail?pt=app").putExtra("title", "收益明细");
        MingXiActivity mingxi = Robolectric.buildActivity(MingXiActivity.class, i).setup().get();
        assertEquals("authuser=" + PreferencesUtils.getString(mingxi, "authuser"),
                CookieManager.getInstance().getCookie("http://www.mall.example/jds/myProfitDetail?pt=app"));
    }
}

/*
 * Robolectric tests for PreSaleDetailJsActivity_, the product detail page loaded from a remote
 * goodsDetail url. open builds the launch intent the way native lists do, with a bundle b holding
 * url and id. Each test assigns its result to the detail field, which web and jump read. jump
 * calls JumpPageTypeJumpData on the page bridge, waits until a start shows up on either the
 * activity or the application, and returns that intent. The tests cover the header and cookie on
 * load, a VIEW deep link, link routing, each jump type, sharing, and the one-yuan order against
 * StubServer.
 */
package com.telravik.shop.activity.main;

import static com.telravik.shop.activity.main.JsPages.jsObj;
import static com.telravik.shop.activity.main.JsPages.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixririx.libs.utils.PreferencesUtils;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.activity.personal.ShowImageActiviy;
import com.telravik.stubs.server.StubServer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Product / presale detail from a remote url, its jump types, share and the 1-yuan order. */
@RunWith(RobolectricTestRunner.class)
public class PreSaleDetailJsActivityTest {

    /**
     * Set by each test before web or jump is called; both throw NullPointerException while it is
     * null.
     */
    private PreSaleDetailJsActivity_ detail;

    @Before
    public void setUp() {
        JobSupport.servers();
        JobSupport.freshEventBus();
        GlobalConfig.user = null;
    }

    /** As the native lists open it: b{url, id}. */
    static PreSaleDetailJsActivity_ open(int goodsId) {
        Bundle b = new Bundle();
        b.putString("url", "http://www.shop.example/appactivitynew/goodsDetail?id=" + goodsId);
        // The id goes in as an int next to the url; several jump types below read the id back the
        // same way.
        b.putInt("id", goodsId);
        return JsPages.start(PreSaleDetailJsActivity_.class, JsPages.withB(PreSaleDetailJsActivity_.class, b));
    }

    private WebView web() {
        return (WebView) detail.findViewById(R.id.goods_webview);
    }

    private Intent jump(String type, String data) {
        jsObj(web()).JumpPageTypeJumpData(type, data);
        // Some jumps start from the activity and others from the application context, so the wait
        // checks both queues. The activity queue is read first; JobSupport.nextStarted covers the
        // application case.
        JobSupport.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null || shadowOf(detail.getApplication()).peekNextStartedActivity() != null);
        Intent i = shadowOf(detail).getNextStartedActivity();
        return i != null ? i : JobSupport.nextStarted();
    }

    @Test
    public void detailLoadsWithTheAppHeaderAndCookieThenShares() {
        JobSupport.logIn("13800000001", "abc12345");
        detail = open(2);
        assertEquals("http://www.shop.example/appactivitynew/goodsDetail?id=2", last(web()));
        assertEquals("YLMG_ANDROID", shadowOf(web()).getLastAdditionalHttpHeaders().get("DEVICEID"));
        assertEquals("authuser=" + PreferencesUtils.getString(detail, "authuser"),
                CookieManager.getInstance().getCookie("http://www.shop.example/appactivitynew/goodsDetail?id=2"));
        TextView badge = (TextView) detail.findViewById(R.id.btnCar);
        // Waits until the btnCar badge text becomes "3", which arrives asynchronously after the
        // page opens.
        JobSupport.idleUntil(() -> "3".equals(badge.getText().toString()));

        // Cleared so the wait below can pass only on a share opened by this click.
        ShareAction.lastOpened = null;
        detail.findViewById(R.id.share).performClick();
        JobSupport.idleUntil(() -> ShareAction.lastOpened != null);
        assertEquals("丝绒哑光口红", ((UMWeb) ShareAction.lastOpened.getMedia()).getTitle());
    }

    @Test
    public void aViewLinkWithAGoodsIdOpensThatGoodsDetail() {
        detail = JsPages.start(PreSaleDetailJsActivity_.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ogowkh://ItemDetail?goods_id=2"))
                .setClass(RuntimeEnvironment.getApplication(), PreSaleDetailJsActivity_.class));
        assertEquals("http://www.shop.example/appactivitynew/goodsDetail?id=2", last(web()));
    }

    @Test
    public void linksToOtherSitesGoToTheBrowserWithoutTheLoginCookie() {
        JobSupport.logIn("13800000001", "abc12345");
        detail = open(2);
        // A same-host link is handled (true) and reloaded in the same WebView.
        assertTrue(shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), "http://www.shop.example/appactivitynew/goodsDetail?id=3"));
        assertEquals("http://www.shop.example/appactivitynew/goodsDetail?id=3", last(web()));

        // An other-host link is handled but not loaded. No cookie is set for it, and an
        // ACTION_VIEW intent carries the url out.
        assertTrue(shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), "http://www.help.example/article/1"));
        assertEquals("http://www.shop.example/appactivitynew/goodsDetail?id=3", last(web()));
        assertNull(CookieManager.getInstance().getCookie("http://www.help.example/article/1"));
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.help.example/article/1", browser.getDataString());
    }

    @Test
    public void jumpTypesOpenTheirScreens() {
        JobSupport.logIn("13800000001", "abc12345");
        detail = open(2);
        Intent cart = jump("jumpToShoppingCart", "{}");
        assertEquals(CartJsActivity.class.getName(), cart.getComponent().getClassName());
        // jumpData may be a bare number here. The store bundle also receives the title as detail.
        Intent shop = jump("shop", "{\"jumpData\":1,\"title\":\"美妆旗舰店\"}");
        assertEquals("storeinfo.html?id=1", shop.getBundleExtra("b").getString("url"));
        assertEquals("美妆旗舰店", shop.getBundleExtra("b").getString("detail"));
        Intent other = jump("normalGoodsDetail", "{\"jumpData\":{\"goods_id\":\"5\"}}");
        assertEquals(PreSaleDetailJsActivity_.class.getName(), other.getComponent().getClassName());
        assertEquals(5, other.getBundleExtra("b").getInt("id"));
        assertEquals(6, jump("goods", "{\"jumpData\":\"6\"}").getBundleExtra("b").getInt("id"));
        // yymg_detail reads goods_id from the top level rather than from jumpData, and appends
        // d_type=yymg to the goods url.
        Intent yymg = jump("yymg_detail", "{\"goods_id\":\"3\"}");
        assertEquals("http://www.shop.example/appactivitynew/goodsDetail?id=3&d_type=yymg", yymg.getBundleExtra("b").getString("url"));
        assertEquals(ShowImageActiviy.class.getName(), jump("showPicture", "{\"jumpData\":{\"index\":0}}").getComponent().getClassName());
        // jumpToQQ opens a hybrid route with GlobalConfig.URL_SERVICE_MM encoded into urlParam.
        assertEquals("ylmg://hybrid?type=hybrid_type_none&urlParam=" + Uri.encode(GlobalConfig.URL_SERVICE_MM),
                jump("jumpToQQ", "{\"jumpData\":{}}").getStringExtra("url"));
        Intent comments = jump("getCommmentList", "{\"jumpData\":{\"goods_id\":\"2\"}}");
        // Comments open a hybrid route; decoded, its url ends with the comment page for goods 2.
        assertTrue(Uri.decode(comments.getStringExtra("url")).endsWith("urlParam=http://www.shop.example/goods/comment?id=2"));
        // buy opens ContainerActivity_, and backHome opens the main tab screen.
        Intent buy = jump("buy", "{\"jumpData\":{\"cart_ids\":\"1\",\"direct\":1}}");
        assertEquals(ContainerActivity_.class.getName(), buy.getComponent().getClassName());
        assertEquals(MainTabActivity_.class.getName(), jump("backHome", "{}").getComponent().getClassName());
    }

    @Test
    public void oneYuanGoodsIsOrderedAndPaid() {
        JobSupport.logIn("13800000001", "abc12345");
        detail = open(3);
        // Counts orders before the call, so the assertions hold whatever orders user 1001 already
        // has.
        int before = StubServer.orders("1001").size();
        // For goods 3 the yymg jump creates exactly one order and returns a pay_order route of
        // type type_pay_yymg.
        Intent pay = jump("yymg", "{\"quantity\":1,\"goods_id\":\"3\",\"ylhid\":\"9\"}");
        Uri route = Uri.parse(pay.getStringExtra("url"));
        assertEquals("pay_order", route.getHost());
        assertEquals("type_pay_yymg", route.getQueryParameter("type"));
        assertEquals(before + 1, StubServer.orders("1001").size());

        // Goods 2 is not a one-yuan item: the call only shows the toast, and the order count stays
        // at before + 1.
        jsObj(web()).JumpPageTypeJumpData("yymg", "{\"quantity\":1,\"goods_id\":\"2\",\"ylhid\":\"9\"}");
        JobSupport.idleUntil(() -> "该商品不是一元美购商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, StubServer.orders("1001").size());
    }
}

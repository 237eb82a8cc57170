/*
 * Robolectric tests for hybrid pages shown in the container shell, plus static helpers that
 * HybridBridgeTest reuses. open routes a ylmg container URL whose url parameter is the encoded
 * hybrid route, then start builds and runs the intent that routing recorded. page takes the
 * container's top fragment, and web takes the shadow of its WebView. Tests cover the title, loaded
 * URL, header and login cookie, refresh and back, cookies kept for a login host, link
 * interception, and routes with no known type. They also cover the product detail, cart and
 * menu-linked pages along with their login-first flows.
 */
package com.telravik.shop.fragment.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.ixririx.libs.utils.PreferencesUtils;
import com.github.mzule.activityrouter.router.Routers;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.fragment.hybrid.view.HybridProductDetailToolbarView;
import com.umeng.socialize.ShareAction;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/** Pages in the app shell (container + hybrid routes). */
@RunWith(RobolectricTestRunner.class)
public class HybridFragmentTest {

    @Before
    public void setUp() {
        // Besides the static resets, this setUp also calls JobSupport.freshEventBus(), which
        // HybridBridgeTest does not.
        JobSupport.servers();
        JobSupport.freshEventBus();
        GlobalConfig.user = null;
        GlobelVariable.SHOW_AD = true;
    }

    static ContainerActivity_ start(Intent intent) {
        // setup() takes the activity through create, start and resume, after which queued work
        // gets an idle turn before the activity is returned.
        ContainerActivity_ act = Robolectric.buildActivity(ContainerActivity_.class, intent).setup().get();
        JobSupport.idleUntil(() -> true);
        return act;
    }

    /** Opens a page the way most screens do: the container route with the encoded hybrid route. */
    static ContainerActivity_ open(String hybridRoute) {
        // Opened on the application context, so the resulting intent is recorded on the
        // application's shadow rather than on an activity's; the hybrid route is encoded once so
        // it rides inside the url parameter.
        Routers.open(RuntimeEnvironment.getApplication(), "ylmg://container?url=" + Uri.encode(hybridRoute));
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static HybridFragment page(Activity act) {
        // Throws ClassCastException if the top fragment is not a HybridFragment.
        return (HybridFragment) ((ContainerActivity_) act).getTopFragment();
    }

    static ShadowWebView web(HybridFragment f) {
        // webView is a wrapper whose getView() returns the android WebView, which is what
        // Robolectric shadows.
        return shadowOf((android.webkit.WebView) f.webView.getView());
    }

    static Intent next(Activity act) {
        Intent i = shadowOf(act).getNextStartedActivity();
        // Fails with a message here instead of with a null pointer later when nothing was started.
        assertNotNull("nothing started", i);
        return i;
    }

    @Test
    public void pageShowsInTheShellWithTitleCookieRefreshAndBack() throws Exception {
        JobSupport.logIn("13800000001", "abc12345");
        String url = "http://www.shop.example/p?a=1&b=2";
        // The & is written as %26 before the route is encoded so that b=2 stays inside urlParam
        // instead of becoming a route parameter; the page still loads the URL with a plain &.
        ContainerActivity_ act = open("ylmg://hybrid?type=hybrid_type_normal_back_url&title=活动&urlParam=" + Uri.encode(url.replace("&", "%26")));
        HybridFragment f = page(act);
        assertEquals("活动", f.normalToolbar.getTitle().toString());
        assertEquals(url, web(f).getLastLoadedUrl());
        // The load carries the DEVICEID header, and the authuser value saved in preferences at
        // login is set as a cookie for the page URL.
        assertEquals("YLMG_ANDROID", web(f).getLastAdditionalHttpHeaders().get("DEVICEID"));
        String authuser = PreferencesUtils.getString(act, "authuser");
        assertFalse(authuser.isEmpty());
        assertTrue(android.webkit.CookieManager.getInstance().getCookie(url).contains("authuser=" + authuser));

        f.onRefresh();
        // onRefresh and the reload handler each reload once, so the count is 2; the handler is
        // given a null callback and has to cope with it.
        f.hybridBridge.handlerMap.get("reload").handle(new JSONObject(), null);
        JobSupport.idleUntil(() -> true);
        assertEquals(2, web(f).getReloadInvocations());

        // The navigation icon is the toolbar's ImageButton child, and clicking it finishes the
        // shell.
        navigationButton(f.normalToolbar).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void h5LoginCookiesAreKeptForTheirHost() {
        JobSupport.logIn("13800000001", "abc12345");
        String login = "http://uc.shop.example/index.php/Login/login.html";
        ContainerActivity_ act = open("ylmg://hybrid?type=hybrid_type_normal_back_url&title=登录&urlParam=" + Uri.encode(login));
        HybridFragment f = page(act);
        // The session cookie is set and the login page reported finished, then every cookie is
        // wiped; opening another page on the same host brings the cookie back, so the app kept its
        // own copy when the login page finished.
        android.webkit.CookieManager.getInstance().setCookie(login, "PHPSESSID=s42");
        f.webView.getWebViewClient().onPageFinished(f.webView, login);
        android.webkit.CookieManager.getInstance().removeAllCookie();

        HybridFragment later = page(open("ylmg://hybrid?type=hybrid_type_normal_back_url&title=我的&urlParam="
                + Uri.encode("http://uc.shop.example/index.php/User/index.html")));
        assertNotNull(later);
        assertTrue(android.webkit.CookieManager.getInstance().getCookie("http://uc.shop.example/").contains("PHPSESSID=s42"));
    }

    @Test
    public void productDetailSharesAndShowsTheCartBadge() throws Exception {
        JobSupport.logIn("13800000001", "abc12345");
        MainTabActivity_ main = Robolectric.buildActivity(MainTabActivity_.class).setup().get();
        HybridFragment from = page(open("ylmg://hybrid?type=hybrid_type_normal_back_url&title=活动&urlParam=" + Uri.encode("http://www.shop.example/a")));
        from.hybridBridge.handlerMap.get("openProductDetail").handle(new JSONObject("{\"goods_id\":\"2\"}"), null);
        HybridFragment f = page(start(next(from.getActivity())));
        // goods_id travels as its own route parameter, so the loaded URL carries only id=2.
        assertEquals("http://www.shop.example/appactivitynew/goodsDetail?id=2", web(f).getLastLoadedUrl());
        assertEquals(View.VISIBLE, f.transToolbar.getVisibility());
        HybridProductDetailToolbarView bar = ((HybridProductDetailPresent) f.hybridPresent).toolBarView;
        BGABadgeImageView cartIcon = (BGABadgeImageView) bar.findViewById(R.id.imgCart);

        f.hybridBridge.handlerMap.get("addCart").handle(new JSONObject(), null);
        // After addCart the badge shows 3, the stub's cart count for user 1001.
        JobSupport.idleUntil(() -> cartIcon.isShowBadge());
        assertEquals("3", cartIcon.getBadgeViewHelper().getBadgeText());

        ShareAction.lastOpened = null;
        bar.findViewById(R.id.imgShare).performClick();
        // The share opens after an idle wait; its title is the one for goods 2, and its link
        // carries from=1001, the logged-in uid.
        JobSupport.idleUntil(() -> ShareAction.lastOpened != null);
        UMWeb shared = (UMWeb) ShareAction.lastOpened.getMedia();
        assertEquals("丝绒哑光口红", shared.getTitle());
        assertTrue(shared.toUrl().contains("from=1001"));

        cartIcon.performClick();
        Intent cart = next(f.getActivity());
        assertEquals(ContainerActivity_.class.getName(), cart.getComponent().getClassName());
        HybridFragment cartPage = page(start(cart));
        // The cart page title gains the item count, 3, once the count has loaded; the page loads
        // cart.html under the web base path.
        JobSupport.idleUntil(() -> "购物车(3)".equals(String.valueOf(cartPage.normalToolbar.getTitle())));
        assertEquals(GlobelVariable.WEBVIEW_BASE_PATH + "cart.html", web(cartPage).getLastLoadedUrl());
        // The main tab activity built at the start is finished here.
        main.finish();
    }

    @Test
    public void cartPageTellsThePageItIsLoggedIn() {
        JobSupport.logIn("13800000001", "abc12345");
        HybridFragment f = page(open("ylmg://hybrid?type=hybrid_type_normal_local_cart&urlParam=cart.html&title=购物车"));
        JobSupport.idleUntil(() -> "购物车(3)".equals(String.valueOf(f.normalToolbar.getTitle())));
        // After the page finishes and the bridge loads, the app itself sends the page a
        // callBackEvent saying checkLogin is 1; the message data is JSON text inside the message,
        // and the whole message is passed as a quoted JSON string.
        f.webView.getWebViewClient().onPageFinished(f.webView, web(f).getLastLoadedUrl());
        f.webView.getWebViewClient().shouldOverrideUrlLoading(f.webView, "wvjbscheme://__BRIDGE_LOADED__");
        assertEquals("WebViewJavascriptBridge._handleMessageFromObjC(" + JSONObject.quote(
                "{\"data\":\"{\\\"event\\\":\\\"checkLogin\\\",\\\"res\\\":\\\"1\\\"}\",\"handlerName\":\"callBackEvent\"}") + ");",
                web(f).getLastEvaluatedJavascript());
    }

    @Test
    public void ylhAuthorisationEarningsAndWithdrawalPages() {
        JobSupport.logIn("13800000001", "abc12345");
        MainTabActivity_ main = Robolectric.buildActivity(MainTabActivity_.class).setup().get();
        // Each main-tab button opens its page in a new container, and the left menu's action view
        // opens the matching detail page.
        main.findViewById(R.id.liveBottomBarTab).performClick();
        HybridFragment ylh = page(start(next(main)));
        assertEquals("云联惠授权", ylh.normalToolbar.getTitle().toString());
        assertEquals("https://api.shop.example/ylhApi/login", web(ylh).getLastLoadedUrl());

        main.findViewById(R.id.shouyi).performClick();
        HybridFragment wdsy = page(start(next(main)));
        assertEquals("我的收益", wdsy.normalToolbar.getTitle().toString());
        assertEquals("http://www.shop.example/jds/myProfit?pt=app", web(wdsy).getLastLoadedUrl());
        wdsy.normalToolbar.getMenu().findItem(R.id.menu_left).getActionView().performClick();
        HybridFragment detail = page(start(next(wdsy.getActivity())));
        assertEquals("明细", detail.normalToolbar.getTitle().toString());
        assertEquals("http://www.shop.example/jds/myProfitDetail?pt=app", web(detail).getLastLoadedUrl());

        main.findViewById(R.id.tixian).performClick();
        HybridFragment shtx = page(start(next(main)));
        assertEquals("商户提现", shtx.normalToolbar.getTitle().toString());
        shtx.normalToolbar.getMenu().findItem(R.id.menu_left).getActionView().performClick();
        assertEquals("http://www.shop.example/seller/myProfitDetail", web(page(start(next(shtx.getActivity())))).getLastLoadedUrl());
        main.finish();
    }

    @Test
    public void refundInfoAndReturnProcess() {
        // the route OrderDetailFragment opens for an order in refund (event 5)
        String url = "http://thh.shop.example/src/refund_info.html?event_id=5%26devicetype=Android";
        // Here even the route's own separators are written as %26, yet title and urlParam are
        // still read, and the %26 inside the page URL comes back as & in the loaded URL.
        ContainerActivity_ act = open("ylmg://hybrid?type=hybrid_type_sqtk%26title=退款%26urlParam=" + Uri.encode(url));
        HybridFragment sqtk = page(act);
        assertEquals("退款", sqtk.normalToolbar.getTitle().toString());
        assertEquals("http://thh.shop.example/src/refund_info.html?event_id=5&devicetype=Android", web(sqtk).getLastLoadedUrl());
        // The left menu action opens the return process page, which keeps devicetype=Android.
        sqtk.normalToolbar.getMenu().findItem(R.id.menu_left).getActionView().performClick();
        HybridFragment process = page(start(next(act)));
        assertEquals("退换货流程", process.normalToolbar.getTitle().toString());
        assertEquals("http://thh.shop.example/src/process.html?devicetype=Android", web(process).getLastLoadedUrl());
    }

    @Test
    public void linksInAPageLoadOnceWithTheAppHeaderWhenLoggedIn() {
        JobSupport.logIn("13800000001", "abc12345");
        HybridFragment f = page(open("ylmg://hybrid?type=hybrid_type_normal_back_url&title=活动&urlParam=" + Uri.encode("http://www.shop.example/a")));
        String link = "http://www.shop.example/b";
        // Logged in, the client takes over the link, loads it itself with the app header and
        // returns true.
        assertTrue(f.webView.getWebViewClient().shouldOverrideUrlLoading(f.webView, link));
        assertEquals(link, web(f).getLastLoadedUrl());
        assertEquals("YLMG_ANDROID", web(f).getLastAdditionalHttpHeaders().get("DEVICEID"));

        GlobalConfig.user = null;
        // Logged out it returns false so the WebView navigates on its own; no second loadUrl is
        // made, so the last loaded URL is still the earlier link.
        assertFalse(f.webView.getWebViewClient().shouldOverrideUrlLoading(f.webView, "http://www.shop.example/c"));
        assertEquals(link, web(f).getLastLoadedUrl());
    }

    @Test
    public void aRouteWithoutAKnownTypeClosesTheShell() {
        // A route without a type and one with an unrecognised type both finish the shell.
        assertTrue(open("ylmg://hybrid?title=T&urlParam=" + Uri.encode("http://www.shop.example/a")).isFinishing());
        assertTrue(open("ylmg://hybrid?type=hybrid_type_x&urlParam=" + Uri.encode("http://www.shop.example/a")).isFinishing());
    }

    @Test
    public void productDetailAsksForLoginBeforeSharingThenShares() {
        HybridFragment f = page(open("ylmg://hybrid?type=hybrid_type_product_detail&urlParam="
                + Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id=5") + "&goods_id=5"));
        ((HybridProductDetailPresent) f.hybridPresent).toolBarView.findViewById(R.id.imgShare).performClick();
        // Logged out, the share button starts the login route for a result instead of sharing.
        ShadowActivity.IntentForResult login = shadowOf(f.getActivity()).getNextStartedActivityForResult();
        assertEquals("ylmg://user_login", Uri.decode(login.intent.getStringExtra("url")));
        JobSupport.logIn("13800000001", "abc12345");
        ShareAction.lastOpened = null;
        // After logging in, a result is delivered for that login request, and the share then goes
        // ahead with the title for goods 5.
        shadowOf(f.getActivity()).receiveResult(login.intent, 153, new Intent());
        JobSupport.idleUntil(() -> ShareAction.lastOpened != null);
        assertEquals("西湖龙井 250g", ((UMWeb) ShareAction.lastOpened.getMedia()).getTitle());
    }

    @Test
    public void anEmptyCartKeepsThePlainTitle() {
        JobSupport.logIn("13800000002", "abc12345");
        HybridFragment f = page(open("ylmg://hybrid?type=hybrid_type_normal_local_cart&urlParam=cart.html&title=购物车"));
        HybridCartPresent cart = (HybridCartPresent) f.hybridPresent;
        // The count request succeeds with code 1 for this user's empty cart, and the title stays
        // without a count.
        JobSupport.idleUntil(() -> cart.cartNumsModel != null && cart.cartNumsModel.getCode() == 1);
        assertEquals("购物车", String.valueOf(f.normalToolbar.getTitle()));
    }

    static View navigationButton(ViewGroup toolbar) {
        // Returns the first ImageButton child, or throws AssertionError if the toolbar has none.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
        throw new AssertionError("no navigation button");
    }

    @Test
    public void productDetailCartAsksForLoginThenOpensTheCart() {
        HybridFragment f = page(open("ylmg://hybrid?type=hybrid_type_product_detail&urlParam="
                + Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id=5") + "&goods_id=5"));
        ((HybridProductDetailPresent) f.hybridPresent).toolBarView.findViewById(R.id.imgCart).performClick();
        // Same login-first flow as sharing: the cart icon asks for login first, and the result
        // then opens the cart page.
        ShadowActivity.IntentForResult login = shadowOf(f.getActivity()).getNextStartedActivityForResult();
        assertEquals("ylmg://user_login", Uri.decode(login.intent.getStringExtra("url")));
        JobSupport.logIn("13800000001", "abc12345");
        shadowOf(f.getActivity()).receiveResult(login.intent, 153, new Intent());
        HybridFragment cartPage = page(start(next(f.getActivity())));
        assertEquals(GlobelVariable.WEBVIEW_BASE_PATH + "cart.html", web(cartPage).getLastLoadedUrl());
    }
}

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
import org.robolectric.shadows.ShadowWebView;

/** Jobs H1-H3 and H5: pages in the app shell (container + hybrid routes). */
@RunWith(RobolectricTestRunner.class)
public class HybridFragmentTest {

    @Before
    public void setUp() {
        JobSupport.servers();
        GlobelVariable.SHOW_AD = true;
    }

    static ContainerActivity_ start(Intent intent) {
        ContainerActivity_ act = Robolectric.buildActivity(ContainerActivity_.class, intent).setup().get();
        JobSupport.idleUntil(() -> true);
        return act;
    }

    static ContainerActivity_ open(String hybridRoute) {
        return start(ContainerActivity_.intent(RuntimeEnvironment.getApplication()).url(Uri.encode(hybridRoute)).get());
    }

    static HybridFragment page(Activity act) {
        return (HybridFragment) ((ContainerActivity_) act).getTopFragment();
    }

    static ShadowWebView web(HybridFragment f) {
        return shadowOf((android.webkit.WebView) f.webView.getView());
    }

    static Intent next(Activity act) {
        Intent i = shadowOf(act).getNextStartedActivity();
        assertNotNull("nothing started", i);
        return i;
    }

    @Test
    public void H1_pageShowsInTheShellWithTitleCookieRefreshAndBack() throws Exception {
        JobSupport.logIn("13800000001", "abc12345");
        String url = "http://www.shop.example/p?a=1&b=2";
        ContainerActivity_ act = open("ylmg://hybrid?type=hybrid_type_normal_back_url&title=活动&urlParam=" + Uri.encode(url));
        HybridFragment f = page(act);
        assertEquals("活动", f.normalToolbar.getTitle().toString());
        assertEquals(url, web(f).getLastLoadedUrl());
        assertEquals("YLMG_ANDROID", web(f).getLastAdditionalHttpHeaders().get("DEVICEID"));
        String authuser = PreferencesUtils.getString(act, "authuser");
        assertFalse(authuser.isEmpty());
        assertTrue(android.webkit.CookieManager.getInstance().getCookie(url).contains("authuser=" + authuser));

        f.onRefresh();
        f.hybridBridge.handlerMap.get("reload").handle(new JSONObject(), null);
        JobSupport.idleUntil(() -> true);
        assertEquals(2, web(f).getReloadInvocations());

        navigationButton(f.normalToolbar).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void H1_h5LoginCookiesAreKeptForTheirHost() {
        JobSupport.logIn("13800000001", "abc12345");
        String login = "http://uc.shop.example/index.php/Login/login.html";
        ContainerActivity_ act = open("ylmg://hybrid?type=hybrid_type_normal_back_url&title=登录&urlParam=" + Uri.encode(login));
        HybridFragment f = page(act);
        android.webkit.CookieManager.getInstance().setCookie(login, "PHPSESSID=s42");
        f.webView.getWebViewClient().onPageFinished(f.webView, login);
        android.webkit.CookieManager.getInstance().removeAllCookie();

        HybridFragment later = page(open("ylmg://hybrid?type=hybrid_type_normal_back_url&title=我的&urlParam="
                + Uri.encode("http://uc.shop.example/index.php/User/index.html")));
        assertNotNull(later);
        assertTrue(android.webkit.CookieManager.getInstance().getCookie("http://uc.shop.example/").contains("PHPSESSID=s42"));
    }

    @Test
    public void H2_productDetailSharesAndShowsTheCartBadge() throws Exception {
        JobSupport.logIn("13800000001", "abc12345");
        MainTabActivity_ main = Robolectric.buildActivity(MainTabActivity_.class).setup().get();
        HybridFragment from = page(open("ylmg://hybrid?type=hybrid_type_normal_back_url&title=活动&urlParam=" + Uri.encode("http://www.shop.example/a")));
        from.hybridBridge.handlerMap.get("openProductDetail").handle(new JSONObject("{\"goods_id\":\"2\"}"), null);
        HybridFragment f = page(start(next(from.getActivity())));
        assertEquals("http://www.shop.example/appactivitynew/goodsDetail?id=2", web(f).getLastLoadedUrl());
        assertEquals(View.VISIBLE, f.transToolbar.getVisibility());
        HybridProductDetailToolbarView bar = ((HybridProductDetailPresent) f.hybridPresent).toolBarView;
        BGABadgeImageView cartIcon = (BGABadgeImageView) bar.findViewById(R.id.imgCart);

        f.hybridBridge.handlerMap.get("addCart").handle(new JSONObject(), null);
        JobSupport.idleUntil(() -> cartIcon.isShowBadge());
        assertEquals("3", cartIcon.getBadgeViewHelper().getBadgeText());

        bar.findViewById(R.id.imgShare).performClick();
        JobSupport.idleUntil(() -> ShareAction.lastOpened != null);
        UMWeb shared = (UMWeb) ShareAction.lastOpened.getMedia();
        assertEquals("丝绒哑光口红", shared.getTitle());
        assertTrue(shared.toUrl().contains("from=1001"));

        cartIcon.performClick();
        Intent cart = next(f.getActivity());
        assertEquals(ContainerActivity_.class.getName(), cart.getComponent().getClassName());
        HybridFragment cartPage = page(start(cart));
        JobSupport.idleUntil(() -> "购物车(3)".equals(String.valueOf(cartPage.normalToolbar.getTitle())));
        assertEquals(GlobelVariable.WEBVIEW_BASE_PATH + "cart.html", web(cartPage).getLastLoadedUrl());
        main.finish();
    }

    static View navigationButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
        throw new AssertionError("no navigation button");
    }
}

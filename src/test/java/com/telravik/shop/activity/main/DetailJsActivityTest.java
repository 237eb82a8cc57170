/*
 * Checks the product detail screen for a logged-in and a logged-out user: the detail.html URL it
 * loads, the cart badge, the share sheet, buy now through the page's jsObj bridge, and the cart
 * icon. Sharing is observed through the static ShareAction.lastOpened, which each test clears
 * before clicking so a value left by an earlier test cannot satisfy the check.
 */
package com.telravik.shop.activity.main;

import static com.telravik.shop.activity.main.JsPages.jsObj;
import static com.telravik.shop.activity.main.JsPages.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.orders.SubmitOrderActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The legacy product detail (local detail.html) with share, buy now and the cart. */
@RunWith(RobolectricTestRunner.class)
public class DetailJsActivityTest {

    /**
     * Clearing the user makes each test logged out unless it logs in.
     */
    @Before
    public void setUp() {
        JobSupport.servers();
        JobSupport.freshEventBus();
        GlobalConfig.user = null;
    }

    /** As the shake, message and attention screens open it: the goods id after the last '='. */
    static DetailJsActivity open(String goodsId) {
        // Only url is set in the bundle. The loaded page gets uid set to the user's id (1001 here)
        // when logged in and empty otherwise, as the two tests show.
        Bundle b = new Bundle();
        b.putString("url", "http://www.shop.example/appactivitynew/goodsDetail?id=" + goodsId);
        return JsPages.start(DetailJsActivity.class, JsPages.withB(DetailJsActivity.class, b));
    }

    static WebView web(DetailJsActivity act) {
        return (WebView) act.findViewById(R.id.goods_webview);
    }

    @Test
    public void detailSharesBuysNowAndOpensTheCart() {
        JobSupport.logIn("13800000001", "abc12345");
        DetailJsActivity detail = open("1");
        assertEquals("file:///" + GlobelVariable.WEB_BASE_PATH + "/detail.html?goods_id=1&uid=1001&isShake=0", last(web(detail)));
        TextView badge = (TextView) detail.findViewById(R.id.btnCar);
        // The badge holds only the number, unlike the cart screen's title, which wraps it in
        // brackets.
        JobSupport.idleUntil(() -> "3".equals(badge.getText().toString()));

        ShareAction.lastOpened = null;
        detail.findViewById(R.id.share).performClick();
        JobSupport.idleUntil(() -> ShareAction.lastOpened != null);
        UMWeb shared = (UMWeb) ShareAction.lastOpened.getMedia();
        assertEquals("玻尿酸补水面膜", shared.getTitle());
        // The shared link is the detail url with from set to the sharing user's id.
        assertEquals("http://www.shop.example/appactivitynew/goodsDetail?id=1&from=1001", shared.toUrl());

        // the page's buy now: spec 102 of goods 1, two pieces
        jsObj(web(detail)).jumpPage(2, "{\"cgoodsId\":\"102\",\"pgoodsId\":\"1\",\"num\":\"2\"}", "", "");
        // jumpPage with 2 is buy now: cgoodsId becomes spec_id, pgoodsId becomes g_id and num
        // stays num on the SubmitOrderActivity intent. The start is awaited because it does not
        // happen at once.
        JobSupport.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent submit = shadowOf(detail).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), submit.getComponent().getClassName());
        assertEquals("1", submit.getStringExtra("g_id"));
        assertEquals("102", submit.getStringExtra("spec_id"));
        assertEquals("2", submit.getStringExtra("num"));

        // The cart icon opens CartJsActivity with the same bundle keys CartJsActivityTest.open
        // uses.
        detail.findViewById(R.id.rlayoutCarNum).performClick();
        Intent cart = shadowOf(detail).getNextStartedActivity();
        assertEquals(CartJsActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("cart.html", cart.getBundleExtra("b").getString("url"));
        assertEquals("PreSale", cart.getBundleExtra("b").getString("action"));
    }

    @Test
    public void loggedOutTheDetailNeitherSharesNorBuys() {
        // Logged out, the share click and buy now are tried back to back. Only one started
        // activity is checked, and it is the login route, while the share sheet never opened.
        DetailJsActivity detail = open("2");
        assertEquals("file:///" + GlobelVariable.WEB_BASE_PATH + "/detail.html?goods_id=2&uid=&isShake=0", last(web(detail)));
        ShareAction.lastOpened = null;
        detail.findViewById(R.id.share).performClick();
        jsObj(web(detail)).jumpPage(2, "{\"cgoodsId\":\"\",\"pgoodsId\":\"2\",\"num\":\"1\"}", "", "");
        JobSupport.idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("ylmg://user_login", shadowOf(detail).getNextStartedActivity().getStringExtra("url"));
        assertNull(ShareAction.lastOpened);
    }
}

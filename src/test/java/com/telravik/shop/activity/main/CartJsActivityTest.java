/*
 * Drives the cart page under Robolectric twice, once as a standalone screen opened with a bundle
 * and once as the cart tab of the main tab screen, after JobSupport.servers() and a fresh event
 * bus. Each test reaches the page only through the jsObj bridge that JsPages takes from the
 * WebView. It calls bridge methods as the page's script would, then reads back what native did:
 * either the last URL loaded into the WebView or the next intent the screen started. The count in
 * the title is polled before any bridge call, so the screen's own startup requests have finished
 * first.
 */
package com.telravik.shop.activity.main;

import static com.telravik.shop.activity.main.JsPages.call;
import static com.telravik.shop.activity.main.JsPages.jsObj;
import static com.telravik.shop.activity.main.JsPages.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.fragment.MainCarOldFragment_;
import com.telravik.shop.constant.GlobelVariable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** The legacy cart page, as a screen (CartJsActivity) and as the main cart tab (MainCarOldFragment). */
@RunWith(RobolectricTestRunner.class)
public class CartJsActivityTest {

    /**
     * Runs before every test; clearing the user leaves each test logged out unless it calls
     * JobSupport.logIn itself, which the logged-out test relies on.
     */
    @Before
    public void setUp() {
        JobSupport.servers();
        JobSupport.freshEventBus();
        GlobalConfig.user = null;
    }

    /** As the cart icons of the detail pages open it. */
    static CartJsActivity open() {
        // The bundle travels under the extra key b (see JsPages.withB). detail is the title text
        // that later shows with the count in brackets, and url is the page file under the web base
        // path. PreSale is also the action the detail screen puts here, which DetailJsActivityTest
        // checks.
        Bundle b = new Bundle();
        b.putString("detail", "购物车");
        b.putString("url", "cart.html");
        b.putString("param", "");
        b.putString("action", "PreSale");
        return JsPages.start(CartJsActivity.class, JsPages.withB(CartJsActivity.class, b));
    }

    /**
     * Result data of the address picker, in the extra keys the cart reads back; only is_far is
     * checked in the JSON the page then receives.
     */
    static Intent chosenAddress() {
        return new Intent().putExtra("name", "小明").putExtra("phone", "13800000001").putExtra("addressProvince", "新疆")
                .putExtra("addressCity", "乌鲁木齐市").putExtra("addressArea", "天山区").putExtra("addressCustom", "人民路1号")
                .putExtra("s_id", "2").putExtra("is_far", "1");
    }

    @Test
    public void cartScreenCountsListsTakesAnAddressAndBuys() throws Exception {
        JobSupport.logIn("13800000001", "abc12345");
        CartJsActivity cart = open();
        WebView web = (WebView) cart.findViewById(R.id.index_webview);
        // The page loads from a file URL built from WEB_BASE_PATH, with no query string on this
        // screen.
        assertEquals("file:///" + GlobelVariable.WEB_BASE_PATH + "/cart.html", last(web));
        TextView title = (TextView) cart.findViewById(R.id.t_service);
        // Polling the title waits until the cart count has arrived; three is the count expected
        // for this logged-in user.
        JobSupport.idleUntil(() -> "购物车(3)".equals(title.getText().toString()));

        // Acts as the page's script asking native to fetch cartList with the user's ticket; the
        // answer comes back as a javascript:sendToJs(...) load whose first argument is the reply.
        jsObj(web).setDataInfo(JsPages.API + "cartList", "{\"uid\":\"1001\",\"ticket\":\"" + GlobalConfig.user.getTicket() + "\"}", 2);
        JsPages.awaitCall(web, "sendToJs");
        // data() accepts the reply whether or not it is escaped a second time; two rows are
        // expected in list.
        assertEquals(2, JsPages.data(call(web, "sendToJs").get(0)).getJSONArray("list").length());

        // The address event takes the current address id as a quoted JSON string; native answers
        // by starting the address picker for result, with that id as adr_id in its route.
        jsObj(web).startEvent("address", "\"2\"");
        JobSupport.idleUntil(() -> true);
        ShadowActivity.IntentForResult pick = shadowOf(cart).getNextStartedActivityForResult();
        assertEquals("ylmg://address_query?type=tag_address_normal&adr_id=2", pick.intent.getStringExtra("url"));
        // Returning the picked address as RESULT_OK makes native call callBackEvent in the page,
        // with the event name first and the address JSON second.
        shadowOf(cart).receiveResult(pick.intent, Activity.RESULT_OK, chosenAddress());
        List<String> back = call(web, "callBackEvent");
        assertEquals("address", back.get(0));
        assertEquals("1", new JSONObject(back.get(1)).getString("is_far"));

        // jumpPage with -1 and comma-separated cart_ids opens checkout. The url extra is encoded
        // twice, so it is decoded twice before checking that each id became its own parameter,
        // e.g. 1,2 gives cart_ids[]=1&cart_ids[]=2.
        jsObj(web).jumpPage(-1, "{\"jumpData\":{\"cart_ids\":\"1,2\"}}", "", "");
        JobSupport.idleUntil(() -> true);
        Intent buy = JobSupport.nextStarted();
        assertTrue(Uri.decode(Uri.decode(buy.getStringExtra("url"))).endsWith("preCreate?cart_ids[]=1&cart_ids[]=2"));

        // addRightButtons takes a JSON array of name/func pairs; the entry's name fills textTake,
        // and a click loads its func as a javascript: URL.
        jsObj(web).startEvent("addRightButtons", "[{\"name\":\"编辑\",\"func\":\"edit()\"}]");
        JobSupport.idleUntil(() -> true);
        TextView right = (TextView) cart.findViewById(R.id.textTake);
        assertEquals("编辑", right.getText().toString());
        right.performClick();
        assertEquals("javascript:edit()", last(web));
    }

    @Test
    public void cartTabCountsAndBuys() throws Exception {
        JobSupport.logIn("13800000001", "abc12345");
        // setup() runs the main screen through create, start and resume before the cart tab is
        // clicked.
        MainTabActivity_ main = Robolectric.buildActivity(MainTabActivity_.class).setup().get();
        main.findViewById(R.id.carBottomBarTab).performClick();
        // The tab switch does not finish at once, so the test polls until the cart fragment is on
        // top before reading its view.
        JobSupport.idleUntil(() -> main.getTopFragment() instanceof MainCarOldFragment_);
        View tab = ((MainCarOldFragment_) main.getTopFragment()).getView();
        TextView title = (TextView) tab.findViewById(R.id.t_service);
        JobSupport.idleUntil(() -> "购物车(3)".equals(title.getText().toString()));
        WebView web = (WebView) tab.findViewById(R.id.index_webview);
        // Unlike on the standalone screen, only the start of the page URL is checked here.
        JobSupport.idleUntil(() -> last(web).startsWith("file:///" + GlobelVariable.WEB_BASE_PATH + "/cart.html"));

        jsObj(web).setDataInfo(JsPages.API + "cartList", "{\"uid\":\"1001\",\"ticket\":\"" + GlobalConfig.user.getTicket() + "\"}", 2);
        JsPages.awaitCall(web, "sendToJs");
        assertEquals(2, JsPages.data(call(web, "sendToJs").get(0)).getJSONArray("list").length());

        jsObj(web).jumpPage(-1, "{\"jumpData\":{\"cart_ids\":\"2\"}}", "", "");
        JobSupport.idleUntil(() -> true);
        // Started from the fragment, the checkout intent is recorded on the host activity.
        Intent buy = shadowOf(main).getNextStartedActivity();
        assertTrue(Uri.decode(Uri.decode(buy.getStringExtra("url"))).endsWith("preCreate?cart_ids[]=2"));
        main.finish();
    }

    @Test
    public void loggedOutTheCartAsksForLoginAndClosesIfNoneHappens() {
        Bundle b = new Bundle();
        b.putString("detail", "购物车");
        b.putString("url", "cart.html");
        b.putString("param", "");
        // Built here rather than through open(), so there is no action extra and no 300 ms idle;
        // the controller is kept for the pause and resume below.
        ActivityController<CartJsActivity> controller = Robolectric.buildActivity(CartJsActivity.class,
                JsPages.withB(CartJsActivity.class, b)).setup();
        CartJsActivity cart = controller.get();
        // checkLogin with no user logged in makes native start the login route.
        jsObj((WebView) cart.findViewById(R.id.index_webview)).startEvent("checkLogin", "\"\"");
        JobSupport.idleUntil(() -> true);
        assertEquals("ylmg://user_login", shadowOf(cart).getNextStartedActivity().getStringExtra("url"));
        // Pausing and resuming with no login in between is what leaves the screen finishing.
        controller.pause().resume();
        assertTrue(cart.isFinishing());
    }
}

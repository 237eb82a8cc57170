/*
 * Tests for the cart tab's web page and its JavaScript bridge. setUp logs in, opens the main tab
 * activity, switches to the cart tab and takes its WebView. Because no script runs under
 * Robolectric, each test calls the page's "jsObj" bridge object directly. The address tests
 * capture the address picker started for a result, drive it, hand its result back to the main
 * activity, and decode the JavaScript URL the fragment then loads into the page. The share test
 * checks that a parameter that cannot be parsed opens no share board.
 */
package com.telravik.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.OrderSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.bean.ActivityJsBean;
import com.telravik.shop.constant.GlobelVariable;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The cart page asks for a delivery address (address_query for a result) and gets it back. */
@RunWith(RobolectricTestRunner.class)
public class MainCarOldFragmentTest {

    private MainTabActivity_ main;
    private WebView page;

    @Before
    public void setUp() {
        OrderSupport.servedAndLoggedIn();
        // These global statics are set before the tab activity is built so every test starts from
        // the same values.
        GlobelVariable.SHOW_AD = true;
        GlobalConfig.isFirstShowYLH = false;
        main = OrderSupport.open(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity_.class));
        main.findViewById(R.id.carBottomBarTab).performClick();
        // The tab switch completes asynchronously, so the fragment is only read once it is on top.
        JobSupport.idleUntil(() -> main.getTopFragment() instanceof MainCarOldFragment_);
        page = (WebView) ((MainCarOldFragment_) main.getTopFragment()).getView().findViewById(R.id.index_webview);
    }

    @After
    public void tearDown() {
        OrderSupport.closeAll();
    }

    /** The page's startEvent("address", sid) through its JS object; returns the picker it opened. */
    private ShadowActivity.IntentForResult askForAddress(String sid) {
        ((ActivityJsBean) shadowOf(page).getJavascriptInterface("jsObj")).startEvent("address", sid);
        // The picker is started for a result, and the returned record keeps the request code that
        // returnResult needs later.
        ShadowActivity.IntentForResult req = OrderSupport.startedForResult(main);
        // The sid from the page comes back as adr_id on the picker's route, so the picker can tell
        // which address is stored.
        assertEquals("ylmg://address_query?type=tag_address_normal&adr_id=" + sid, Uri.decode(req.intent.getStringExtra("url")));
        return req;
    }

    /** The page's callBackEvent('address', json) call, its JSON decoded from the JS string escapes. */
    private JsonObject addressSentToThePage() {
        String js = shadowOf(page).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript: callBackEvent('address','"));
        // 37 is the length of the prefix "javascript: callBackEvent('address','", and the last 2
        // characters "')" are cut, leaving only the escaped JSON.
        Matcher m = Pattern.compile("\\\\u([0-9a-f]{4})").matcher(js.substring(37, js.length() - 2));
        StringBuffer json = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(json, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(json);
        // The pattern matches lowercase hex only, so the test expects the fragment to escape in
        // lowercase.
        return JsonParser.parseString(json.toString()).getAsJsonObject();
    }

    private static View row(ContainerActivity_ picker, int index) {
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.Address_query_listview);
        // The list fills asynchronously and is laid out by hand on each poll until it has more
        // than index children.
        JobSupport.idleUntil(() -> {
            OrderSupport.layout(picker.getWindow().getDecorView());
            return list.getChildCount() > index;
        });
        return list.getChildAt(index);
    }

    @Test
    public void theTappedAddressGoesBackToTheCartPage() {
        ShadowActivity.IntentForResult req = askForAddress("1");
        ContainerActivity_ picker = OrderSupport.open(req.intent);
        row(picker, 1).performClick();
        // A tap on a row closes the picker at once, with no confirm step.
        assertTrue(picker.isFinishing());
        // The picker's result is delivered to the main activity by hand, as Robolectric would not
        // route it back on its own.
        OrderSupport.returnResult(main, req, picker);

        JsonObject address = addressSentToThePage();
        // The request asked with sid "1", but the second row was tapped, so the page gets sid "2"
        // and that row's fields.
        assertEquals("2", address.get("sid").getAsString());
        assertEquals("新疆", address.get("province").getAsString());
        assertEquals("人民路1号", address.get("address").getAsString());
        assertEquals("1", address.get("is_far").getAsString());
    }

    @Test
    public void leavingThePickerWithoutATapSendsTheStoredAddressAgain() {
        ShadowActivity.IntentForResult req = askForAddress("2");
        ContainerActivity_ picker = OrderSupport.open(req.intent);
        // The list is waited for but not tapped, so the picker has loaded before back is pressed.
        row(picker, 1);
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        OrderSupport.returnResult(main, req, picker);

        JsonObject address = addressSentToThePage();
        // Going back without a tap returns the address whose sid the page asked with, "2", with
        // its stored phone.
        assertEquals("2", address.get("sid").getAsString());
        assertEquals("13800000001", address.get("tel").getAsString());
    }

    @Test
    public void aShareWhoseParamDoesNotParseOpensNoBoardWithThePreviousShare() throws Exception {
        ActivityJsBean js = (ActivityJsBean) shadowOf(page).getJavascriptInterface("jsObj");
        // lastOpened is static; it is cleared before each call so a board from earlier cannot
        // count.
        ShareAction.lastOpened = null;
        // Action 8 with complete share JSON opens a board; the truncated JSON that follows must
        // not.
        js.jumpPage(8, "{\"kShareParamURLKey\":\"http://www.shop.example/cart\",\"kShareParamTitleKey\":\"购物车\",\"kShareParamImagesKey\":\"\"}", "", "");
        JobSupport.idleUntil(() -> ShareAction.lastOpened != null);
        ShareAction.lastOpened = null;
        js.jumpPage(8, "{\"kShareParamURLKey\":", "", "");
        // Idling, sleeping a second, then idling again gives any work posted late the chance to
        // open a board before the null check.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShareAction.lastOpened);
    }
}

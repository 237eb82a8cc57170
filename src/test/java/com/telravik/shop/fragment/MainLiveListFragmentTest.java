/*
 * Tests for the live list route, a pull-to-refresh web page of live rooms. setUp starts the live
 * stub servers, and liveList opens the route in a container and calls LiveRun.later(300) before
 * returning. Since the WebView runs no script, tests invoke the page's "jsObj" bridge methods by
 * reflection as the page would. They check the start button by user role, the ticket sent with the
 * list request, room and start navigation, share parsing, and balance-paid orders with and without
 * the pay password.
 */
package com.telravik.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.moneyrelate.SurePayPasswordActivity;
import com.telravik.shop.live.LiveRun;
import com.telravik.shop.live.activity.BroadcastPrepareActivity;
import com.telravik.shop.live.activity.LivePlayerActivity;
import com.telravik.stubs.server.StubServer;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The live_list route (by intent), a web page of live rooms with a start button for anchors. */
@RunWith(RobolectricTestRunner.class)
public class MainLiveListFragmentTest {

    @Before
    public void setUp() {
        LiveRun.servers();
    }

    private static ContainerActivity_ liveList() {
        // The route goes in as the URL extra, the same way the app opens a container.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity_.class)
                .putExtra(ContainerActivity_.URL_EXTRA, "ylmg://live_list");
        ContainerActivity_ a = Robolectric.buildActivity(ContainerActivity_.class, i).setup().get();
        LiveRun.later(300);
        return a;
    }

    /** The page's bridge object (a WebView runs no script here: the test calls what the page would). */
    private static Object jsObj(ContainerActivity_ a) {
        // The WebView sits inside a PullToRefreshWebView, so the bridge is read from its
        // refreshable view.
        WebView page = ((PullToRefreshWebView) a.findViewById(R.id.live_webview)).getRefreshableView();
        return shadowOf(page).getJavascriptInterface("jsObj");
    }

    private static void jumpPage(Object js, int id, String param) {
        try {
            // The bridge is typed as Object here, so jumpPage is looked up by signature; the last
            // two arguments are always empty.
            js.getClass().getMethod("jumpPage", int.class, String.class, String.class, String.class).invoke(js, id, param, "", "");
        } catch (ReflectiveOperationException e) {
            // A missing method or a failed call becomes an AssertionError, so the test fails
            // rather than being reported as an error.
            throw new AssertionError(e);
        }
        // Each call is followed by an idle, so the activity it starts is already recorded when the
        // caller checks.
        LiveRun.idle();
    }

    @Test
    public void anAnchorSeesStartAndThePageOpensRoomsAndTheStart() {
        LiveRun.logIn("13800000002");
        final ContainerActivity_ list = liveList();
        // The start button only becomes visible after the page learns the user is an anchor, hence
        // the wait.
        LiveRun.idleUntil(() -> list.findViewById(R.id.live_start).getVisibility() == View.VISIBLE);

        list.findViewById(R.id.live_start).performClick();
        assertEquals(BroadcastPrepareActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        Object js = jsObj(list);
        // Action 21 with a live_id opens the player, and the id is passed as the "liveid" query
        // parameter of the intent data.
        jumpPage(js, 21, "{\"live_id\":\"7\"}");
        Intent room = shadowOf(list).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("7", room.getData().getQueryParameter("liveid"));
        // Action 20 with no parameter opens the same broadcast preparation screen as the start
        // button.
        jumpPage(js, 20, "");
        assertEquals(BroadcastPrepareActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aViewerHasNoStartButton() {
        LiveRun.logIn("13800000001");
        final ContainerActivity_ list = liveList();
        // Waiting for the list request first means the GONE check runs after the page has talked
        // to the server.
        LiveRun.idleUntil(() -> com.telravik.stubs.server.StubServer.requests().stream().anyMatch(r -> r.startsWith("GET liveList ")));
        LiveRun.idleUntil(() -> list.findViewById(R.id.live_start).getVisibility() == View.GONE);
    }

    @Test
    public void theListIsAskedForWithTheTicket() {
        LiveRun.logIn("13800000001");
        liveList();
        LiveRun.idleUntil(() -> StubServer.requests().stream().anyMatch(r -> r.startsWith("GET liveList ")));
        // The list request must carry the logged-in user's ticket, read from the stub for that
        // uid.
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.startsWith("GET liveList ") && r.contains("ticket=[" + StubServer.ticket("1001") + "]")));
    }

    @Test
    public void aMalformedShareOpensNoBoardWithThePreviousShare() throws Exception {
        Object js = jsObj(liveList());
        // lastOpened is static; it is cleared before each call so a board from the first share
        // cannot count for the second.
        ShareAction.lastOpened = null;
        jumpPage(js, 8, "{\"kShareParamURLKey\":\"http://www.shop.example/live?id=7\",\"kShareParamTitleKey\":\"直播\",\"kShareParamImagesKey\":\"\"}");
        LiveRun.idleUntil(() -> ShareAction.lastOpened != null);
        ShareAction.lastOpened = null;
        jumpPage(js, 8, "{\"kShareParamURLKey\":");
        // The sleep and the idle after it give any late work time to open a board before the null
        // check.
        Thread.sleep(1000);
        LiveRun.idle();
        assertNull(ShareAction.lastOpened);
    }

    /** The page's createOrder event for goods 2, paid from the balance. */
    private static void balanceOrder(ContainerActivity_ list) throws Exception {
        Object js = jsObj(list);
        // The JSON mirrors what the page sends for createOrder, including uid, the user's current
        // ticket and goods id 2.
        js.getClass().getMethod("startEvent", String.class, String.class).invoke(js, "createOrder", "{\"action\":\"createOrder\","
                + "\"payment\":\"0gow\",\"uid\":\"1001\",\"ticket\":\"" + StubServer.ticket("1001") + "\",\"g_id\":\"2\","
                + "\"goods_id\":\"\",\"quantity\":\"1\",\"goodsdata\":\"\",\"sid\":\"1\",\"coupon_id\":\"\"}");
    }

    @Test
    public void aBalanceOrderWithinTheNoPasswordLimitIsPaid() throws Exception {
        LiveRun.logIn("13800000001");
        // The API call raises the no-password limit to 200.00 and must answer code 1 before the
        // order is placed.
        assertEquals(1, LiveRun.api("change_mm&is_change=1&money=200.00&uid=1001&ticket=" + StubServer.ticket("1001")).get("code").getAsInt());
        balanceOrder(liveList());
        // Within that limit the order is paid straight away with a success toast, and the stored
        // order has pay_status 1.
        LiveRun.idleUntil(() -> "下单成功，等待收货哦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, StubServer.orders("1001").get(0).get("pay_status").getAsInt());
    }

    @Test
    public void aBalanceOrderIsPaidWithThePayPassword() throws Exception {
        LiveRun.logIn("13800000001");
        ContainerActivity_ list = liveList();
        balanceOrder(list);
        // Without a raised limit the balance order asks for the pay password, which shows up as a
        // started activity.
        LiveRun.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent password = shadowOf(list).getNextStartedActivity();
        assertEquals(SurePayPasswordActivity.class.getName(), password.getComponent().getClassName());
        SurePayPasswordActivity pay = Robolectric.buildActivity(SurePayPasswordActivity.class, password).setup().get();
        ((EditText) pay.findViewById(R.id.sure_passwprd_Password)).setText("123456");
        // Entering six digits is enough; no submit button is clicked before the order is expected
        // to be paid.
        LiveRun.idleUntil(() -> StubServer.orders("1001").get(0).get("pay_status").getAsInt() == 1);
    }
}

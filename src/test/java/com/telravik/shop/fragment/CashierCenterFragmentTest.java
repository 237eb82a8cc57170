/*
 * Robolectric tests drive the cashier screens through ContainerActivity_ routes against the stub
 * server. The centre loads points and authorisation state, authorising goes through a hybrid page,
 * and revoking goes through a confirm dialog. The online form and the recharge form check their
 * input and create cashier orders, and the history list pages and reloads. Each test logs in
 * first, opens a route with open(), acts on views and idles until the expected state appears, then
 * checks the stub server's recorded state or requests. The controller field lets a test pause and
 * resume the screen it opened.
 */
package com.telravik.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pingplusplus.android.PaymentActivity;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

/** The cashier centre (points, authorise, revoke), collecting money, topping up points, history. */
@RunWith(RobolectricTestRunner.class)
public class CashierCenterFragmentTest {

    @Before
    public void setUp() {
        // Stub servers start before the login, since logging in is itself a call the stubs must
        // answer.
        JobSupport.servers();
        JobSupport.logIn("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        // PaymentActivity.testPaid is static, so a test that sets it to true would otherwise make
        // later top-ups come back paid.
        PaymentActivity.testPaid = false;
    }

    /**
     * Set by open() only; tests that build a second activity from a captured intent cannot pause
     * or resume that one through this field.
     */
    private ActivityController<ContainerActivity_> controller;

    private ContainerActivity_ open(String route) {
        controller = Robolectric.buildActivity(ContainerActivity_.class,
                ContainerActivity_.intent(RuntimeEnvironment.getApplication()).url("ylmg://" + route).get()).setup();
        return controller.get();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The inner URL of a hybrid route the screen started. */
    private static String hybridUrl(Activity from) {
        // getNextStartedActivity consumes the intent, so a second call in the same test sees the
        // next one, or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no page opened", next);
        String route = next.getStringExtra(ContainerActivity_.URL_EXTRA);
        assertTrue(route, route.startsWith("ylmg://hybrid?"));
        // The hybrid route wraps the real page URL in the urlParam query parameter, which is
        // decoded once more here to compare it as plain text.
        return Uri.decode(Uri.parse(route).getQueryParameter("urlParam"));
    }

    private static JsonObject cashierOrder(String sn) {
        // Scans the stub's live "cashier_orders" array by orderSn, so it sees orders the app
        // created during the test.
        for (JsonElement o : StubServer.state("cashier_orders").getAsJsonArray()) {
            if (o.getAsJsonObject().get("orderSn").getAsString().equals(sn)) {
                return o.getAsJsonObject();
            }
        }
        // Failing with the serial in the message shows which order the app claimed to create but
        // the server never stored.
        throw new AssertionError("no cashier order " + sn);
    }

    @Test
    public void showsPointsThenAuthorisesAndRevokes() throws Exception {
        ContainerActivity_ screen = open("cashier_center");
        View unauthed = screen.findViewById(R.id.all_ylh_unauth);
        View authed = screen.findViewById(R.id.all_ylh_authed);
        TextView points = (TextView) screen.findViewById(R.id.tv_jf_store);
        // The stub user's points show as "1000"; waiting for that text also means the initial load
        // has finished before visibility is asserted.
        JobSupport.idleUntil(() -> "1000".equals(points.getText().toString()));
        assertEquals(View.GONE, authed.getVisibility());

        screen.findViewById(R.id.tv_ylh_auth).performClick();
        // The click triggers an asynchronous request, so peek (which does not consume) is polled
        // until an activity is started, and hybridUrl then takes it.
        JobSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        String page = hybridUrl(screen);
        assertEquals("https://api.shop.example/ylhApi/sellerAuth?uid=1001", page);
        // Fetching the page from the stub records the grant server-side; reading one byte is
        // enough to make the request go out.
        try (InputStream in = new URL(page).openStream()) { // the user grants access on that page
            in.read();
        }
        // The screen is expected to ask the server again on resume; without this cycle the
        // authorised view would never become visible.
        controller.pause().resume();
        JobSupport.idleUntil(() -> authed.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, unauthed.getVisibility());

        screen.findViewById(R.id.tv_ylh_auth_out).performClick();
        // The revoke button opens an AlertDialog, and only its positive button sends the revoke.
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        JobSupport.idleUntil(() -> unauthed.getVisibility() == View.VISIBLE);
        assertEquals("云联惠收银授权注销成功", toast());
        // Checks the stub user's stored flag, not just the UI, so a toast without a real revoke
        // would fail here.
        assertEquals(0, StubServer.user("1001").get("_ylh_auth").getAsInt());
    }

    @Test
    public void revokingWhenNotAuthorisedShowsTheServersAnswer() {
        ContainerActivity_ screen = open("cashier_center");
        TextView points = (TextView) screen.findViewById(R.id.tv_jf_store);
        JobSupport.idleUntil(() -> "1000".equals(points.getText().toString()));
        screen.findViewById(R.id.tv_ylh_auth_out).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // With no grant in place the app is expected to show the server's own message as the toast
        // rather than a fixed success text.
        JobSupport.idleUntil(() -> "尚未授权".equals(toast()));
    }

    @Test
    public void collectsMoneyOnlineFromTheRightMenu() {
        ContainerActivity_ center = open("cashier_center");
        ((Toolbar) center.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
        Intent online = shadowOf(center).getNextStartedActivity();
        assertEquals("ylmg://cashier_online", online.getStringExtra(ContainerActivity_.URL_EXTRA));

        // A second container is built from the captured intent, so this screen is independent of
        // the centre's controller.
        ContainerActivity_ screen = Robolectric.buildActivity(ContainerActivity_.class, online).setup().get();
        ((EditText) screen.findViewById(R.id.et_cashier_online_tel)).setText("13912345678");
        ((EditText) screen.findViewById(R.id.et_cashier_online_money)).setText("88.50");
        ((EditText) screen.findViewById(R.id.et_cashier_online_des)).setText("茶叶 2罐 & 包邮");
        // Choosing this radio button before submitting is what makes the stored collectType come
        // out as "1" below.
        screen.findViewById(R.id.rb_ylmg).performClick();
        screen.findViewById(R.id.tv_cashier_online_submit).performClick();
        JobSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        // The new order's serial is read back from the hybrid page's inner URL, then looked up on
        // the server.
        String sn = Uri.parse(hybridUrl(screen)).getQueryParameter("orderSn");
        JsonObject order = cashierOrder(sn);
        assertEquals("88.50", order.get("money").getAsString());
        assertEquals("13912345678", order.get("mobile").getAsString());
        // The remark holds an ampersand and spaces, so an equal value shows it was sent encoded
        // and not split into extra parameters.
        assertEquals("茶叶 2罐 & 包邮", order.get("remark").getAsString());
        assertEquals("1", order.get("collectType").getAsString());
    }

    @Test
    public void aWrongPhoneOrNoAmountIsRefused() {
        ContainerActivity_ screen = open("cashier_online");
        EditText tel = (EditText) screen.findViewById(R.id.et_cashier_online_tel);
        // A number that does not start with 1 is refused at once, before any request, so the toast
        // can be read without idling.
        tel.setText("23912345678");
        screen.findViewById(R.id.tv_cashier_online_submit).performClick();
        assertEquals("请输入正确的手机号！", toast());

        tel.setText("13912345678");
        screen.findViewById(R.id.tv_cashier_online_submit).performClick();
        // With a valid phone but no amount the refusal comes later, hence the wait; no hybrid page
        // may have been opened.
        JobSupport.idleUntil(() -> "请输入金额".equals(toast()));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void topUpGoesThroughPingppAndComesBackUnpaid() throws Exception {
        ContainerActivity_ center = open("cashier_center");
        center.findViewById(R.id.tv_cashier_center_recharge).performClick();
        Intent route = shadowOf(center).getNextStartedActivity();
        assertEquals("ylmg://cashier_recharge", route.getStringExtra(ContainerActivity_.URL_EXTRA));

        ContainerActivity_ screen = Robolectric.buildActivity(ContainerActivity_.class, route).setup().get();
        screen.findViewById(R.id.rel_wechat).performClick();
        ((EditText) screen.findViewById(R.id.et_recharge_money)).setText("30");
        screen.findViewById(R.id.tv_recharge_submit).performClick();
        // testPaid is false here, so the payment step comes back unpaid.
        JobSupport.payWithPingpp(screen);

        JsonObject charge = com.google.gson.JsonParser.parseString(PaymentActivity.lastCharge).getAsJsonObject();
        assertEquals("wx", charge.get("channel").getAsString());
        // The entered "30" is sent as 3000, the amount multiplied by 100.
        assertEquals(3000, charge.get("amount").getAsInt());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNotNull(shown.findViewById(R.id.bt_ensure)); // dialog_charge_failed
        JsonObject order = cashierOrder(charge.get("order_no").getAsString());
        // The unpaid return leaves the server order at status 0, while its money is stored with
        // two decimals as "30.00".
        assertEquals(0, order.get("status").getAsInt());
        assertEquals("30.00", order.get("money").getAsString());
    }

    @Test
    public void aPaidChargeShowsSuccessAndAnEmptyAmountIsRefused() {
        ContainerActivity_ screen = open("cashier_recharge");
        screen.findViewById(R.id.rel_alipay).performClick();
        screen.findViewById(R.id.tv_recharge_submit).performClick();
        // Submitting with no amount entered is refused with a toast and no charge.
        JobSupport.idleUntil(() -> "请输入充值金额".equals(toast()));

        ((EditText) screen.findViewById(R.id.et_recharge_money)).setText("10");
        screen.findViewById(R.id.tv_recharge_submit).performClick();
        // The flag is set after the submit and before the payment step, so only this charge comes
        // back paid.
        PaymentActivity.testPaid = true;
        JobSupport.payWithPingpp(screen);
        Dialog shown = ShadowDialog.getLatestDialog();
        // Confirming the success dialog closes the recharge screen, which the wait on isFinishing
        // proves.
        shown.findViewById(R.id.tv_ensure).performClick();
        JobSupport.idleUntil(screen::isFinishing);
    }

    @Test
    public void historyListsEveryOrderAgainAfterARefresh() {
        JsonArray orders = StubServer.state("cashier_orders").getAsJsonArray();
        for (int k = 2; k <= 12; k++) { // two pages of ten
            JsonObject more = orders.get(0).getAsJsonObject().deepCopy();
            // k runs from 2 to 12, giving serials ending 0012 to 0022 and amounts "20.00" to
            // "120.00"; with the original that makes 12 orders, so 10 on page 1 and 2 on page 2.
            more.addProperty("orderSn", "C20160701000" + (k + 10));
            more.addProperty("money", k + "0.00");
            orders.add(more);
        }
        StubServer.setState("cashier_orders", orders);
        ContainerActivity_ screen = open("cashier_detail");
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        CashierCenterDetailFragment detail = (CashierCenterDetailFragment) screen.getTopFragment();
        // Both conditions matter: the first page must be in and the refresh spinner off, or the
        // scroll below could be taken as a pull-to-refresh.
        JobSupport.idleUntil(() -> detail.adapter.getItemCount() == 10 && !detail.srlf.isRefreshing());
        // scrolled to its end, the list asks for page 2 and adds it
        JobSupport.idleUntil(() -> {
            // Robolectric does no layout by itself, so each poll measures and lays out at an exact
            // 720x1280 so the scroll reaches the last child and load-more fires.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return detail.adapter.getItemCount() == 12;
        });
        // The stub's request log proves page 2 was asked for, not just that items appeared.
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.contains("getChargesOrders") && r.contains("page=[2]")));
        assertEquals(View.VISIBLE, list.getVisibility());

        list.scrollToPosition(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // Resuming makes the screen reload from page 1; three list requests in all means page 1,
        // page 2, then the reload.
        controller.pause().resume();
        JobSupport.idleUntil(() -> StubServer.requests().stream().filter(r -> r.contains("getChargesOrders")).count() == 3);
        // After the reload the adapter is back to one page of 10, so paged items are replaced, not
        // appended.
        JobSupport.idleUntil(() -> detail.adapter.getItemCount() == 10 && !detail.srlf.isRefreshing());
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // The texts dump is used as the failure message, so a miss shows what the list actually
        // holds.
        assertTrue(JobSupport.texts(list).toString(), JobSupport.texts(list).contains("120.00"));
    }
}

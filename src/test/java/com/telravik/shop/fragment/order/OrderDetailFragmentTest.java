/*
 * Robolectric tests of the order detail screen, opened through the order_detail route against
 * stub-server orders for a logged-in user, with OrderSupport and JobSupport doing routing,
 * waiting, dialog clicks and started-intent checks. open routes with an order number and waits
 * until tvOrderSn shows the expected one, so each test acts only after the detail has loaded.
 * order() reads the stub's stored order back, letting tests check the server-side effect of a
 * button, such as goods_status after receipt or remind after a reminder.
 */
package com.telravik.shop.fragment.order;

import static com.telravik.shop.OrderSupport.dialogButton;
import static com.telravik.shop.OrderSupport.shown;
import static com.telravik.shop.OrderSupport.started;
import static com.telravik.shop.OrderSupport.startedRoute;
import static com.telravik.shop.OrderSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telravik.shop.JobSupport;
import com.telravik.shop.OrderSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.orders.AppalyRefundActivity;
import com.telravik.shop.activity.orders.EmsStateActivity;
import com.telravik.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Order detail (route order_detail): status, tracking header, remind, receipt, refund, call, service. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailFragmentTest {

    private View screen;
    private ContainerActivity_ activity;

    @Before
    public void setUp() {
        OrderSupport.servedAndLoggedIn();
    }

    @After
    public void tearDown() {
        OrderSupport.closeAll();
    }

    private void open(String orderSn, String expectedSn) {
        // Sets both fields used by every test, so it must run before any view lookup.
        activity = OrderSupport.route("ylmg://order_detail?orderSn=" + orderSn);
        screen = activity.getWindow().getDecorView();
        JobSupport.idleUntil(() -> expectedSn.equals(text(screen, R.id.tvOrderSn)));
    }

    private static com.google.gson.JsonObject order(String sn) {
        for (com.google.gson.JsonObject o : StubServer.orders("1001")) {
            // Linear search of the orders of user 1001 by order_sn; returns null when none
            // matches, which would fail at the caller's get().
            if (sn.equals(o.get("order_sn").getAsString())) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void shippedOrderShowsTrackingAndReceiptMakesItReceived() {
        open("S2016070300001", "S2016070300001");
        assertEquals("已付款", text(screen, R.id.tvOrderStatus));
        assertEquals("微信支付", text(screen, R.id.tvPay));
        assertEquals("上海上海市浦东新区世纪大道100号", text(screen, R.id.tvAddress));
        // Tracking status loads after the detail, so the test waits for it separately.
        JobSupport.idleUntil(() -> text(screen, R.id.tvWLStatus).equals("物流状态   快件运输中"));
        assertTrue(shown(screen, R.id.btnOrderWL));
        assertFalse(shown(screen, R.id.btnOrderComment));

        ((android.view.ViewGroup) screen.findViewById(R.id.allContainer)).getChildAt(0).performClick();
        assertEquals("3100000000001", started(EmsStateActivity.class).getStringExtra("deliver_no"));

        screen.findViewById(R.id.btnOrderSure).performClick();
        // Receipt needs confirming in a dialog before the request is sent.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        JobSupport.idleUntil(() -> "买家已收货".equals(text(screen, R.id.tvOrderStatus)));
        // After receipt the stored goods_status is 2, and the buttons switch from confirm to
        // comment.
        assertEquals(2, order("S2016070300001").get("goods_status").getAsInt());
        assertTrue(shown(screen, R.id.btnOrderComment));
        assertFalse(shown(screen, R.id.btnOrderSure));
        screen.findViewById(R.id.btnOrderComment).performClick();
        assertTrue(startedRoute().contains("order_sn=S2016070300001&replycomment_id=0&comment_id=0&g_id=5"));
    }

    @Test
    public void paidOrderCanRemindOnceAndAskForARefund() {
        open("S2016070200001", "S2016070200001");
        assertTrue(shown(screen, R.id.btnOrderRemind));
        screen.findViewById(R.id.btnOrderRemind).performClick();
        OrderSupport.toast("已提醒卖家");
        assertFalse(shown(screen, R.id.btnOrderRemind));
        // A reminder sets the stored remind flag to "1" and hides the button.
        assertEquals("1", order("S2016070200001").get("remind").getAsString());

        assertTrue(shown(screen, R.id.tvRefund));
        screen.findViewById(R.id.tvRefund).performClick();
        // A paid order that has not shipped asks for a refund in the native refund screen.
        Intent refund = started(AppalyRefundActivity.class);
        assertEquals("S2016070200001", refund.getStringExtra("order_sn"));
    }

    @Test
    public void shippedOrderRefundsOnTheWebPageAndTheSellerCanBeCalled() {
        open("S2016070300001", "S2016070300001");
        screen.findViewById(R.id.tvRefund).performClick();
        // A shipped order's refund opens a hybrid web page whose type, title and address come in
        // the route's query parameters.
        Uri page = Uri.parse(startedRoute());
        assertEquals("hybrid_type_sqtk", page.getQueryParameter("type"));
        assertEquals("申请退款", page.getQueryParameter("title"));
        assertEquals("http://thh.shop.example/src/refund-new.html?order_sn=S2016070300001&devicetype=Android", page.getQueryParameter("urlParam"));

        screen.findViewById(R.id.tvCall).performClick();
        // Calling the seller needs confirming before the dial intent starts.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent dial = OrderSupport.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:"));
    }

    @Test
    public void unpaidOrderOffersNothingAndAnotherUsersOrderIsRefused() {
        open("S2016070100001", "S2016070100001");
        assertEquals("未付款", text(screen, R.id.tvOrderStatus));
        // An unpaid order shows none of the six action views.
        for (int id : new int[]{R.id.tvRefund, R.id.btnOrderWL, R.id.btnOrderDelete, R.id.btnOrderRemind, R.id.btnOrderSure, R.id.btnOrderComment}) {
            assertFalse(shown(screen, id));
        }
        // An order number the user does not own opens no detail and shows a toast.
        OrderSupport.route("ylmg://order_detail?orderSn=S-not-mine");
        OrderSupport.toast("订单不存在");
    }
}

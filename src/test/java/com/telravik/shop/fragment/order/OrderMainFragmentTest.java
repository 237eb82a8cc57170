/*
 * Robolectric tests of the orders list, opened through the order_main route whose index picks the
 * starting tab of six (0 to 5). orderTab is given a tab index and an expected row count and
 * returns that tab's rows, which are checked for state text and row buttons. Row actions are
 * checked by the route or intent they start, by toasts, and by reading the stub server's orders of
 * user 1001 back by list position.
 */
package com.telravik.shop.fragment.order;

import static com.telravik.shop.OrderSupport.dialogButton;
import static com.telravik.shop.OrderSupport.nextStarted;
import static com.telravik.shop.OrderSupport.orderTab;
import static com.telravik.shop.OrderSupport.shown;
import static com.telravik.shop.OrderSupport.startedRoute;
import static com.telravik.shop.OrderSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.telravik.shop.JobSupport;
import com.telravik.shop.OrderSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.orders.EmsStateActivity;
import com.telravik.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** My orders by status (route order_main, six tabs) and the row actions. */
@RunWith(RobolectricTestRunner.class)
public class OrderMainFragmentTest {

    private ContainerActivity_ orders;

    @Before
    public void setUp() {
        OrderSupport.servedAndLoggedIn();
    }

    @After
    public void tearDown() {
        OrderSupport.closeAll();
    }

    private void open(int index) {
        // The index picks which tab is selected first.
        orders = OrderSupport.route("ylmg://order_main?index=" + index);
    }

    @Test
    public void eachTabListsTheOrdersOfItsStatus() {
        open(0);
        // Tab 0 lists all four orders; tabs 1 to 4 list one each and tab 5 none.
        List<View> all = orderTab(orders, 0, 4);
        assertEquals("买家已收货", text(all.get(0), R.id.tvState));
        assertEquals("卖家已发货", text(all.get(1), R.id.tvState));
        assertEquals("已付款", text(all.get(2), R.id.tvState));
        assertEquals("交易关闭", text(all.get(3), R.id.tvState)); // unpaid, as the list labels it

        View toPay = orderTab(orders, 1, 1).get(0);
        assertEquals("订单号：P2016070100001", text(toPay, R.id.order_no));
        toPay.findViewById(R.id.mepay).performClick();
        String pay = startedRoute();
        // The pay route carries the order number, then the amount, and ends with the normal pay
        // type.
        assertTrue(pay, pay.startsWith("ylmg://pay_order?order_sn=P2016070100001&pay_amount="));
        assertTrue(pay, pay.endsWith("&type=type_pay_normal"));

        assertEquals("已付款", text(orderTab(orders, 2, 1).get(0), R.id.tvState));
        assertEquals("卖家已发货", text(orderTab(orders, 3, 1).get(0), R.id.tvState));
        assertEquals("买家已收货", text(orderTab(orders, 4, 1).get(0), R.id.tvState));
        orderTab(orders, 5, 0);
    }

    @Test
    public void remindingTheSellerWorksOnceThenTheButtonGoes() {
        open(2);
        View row = orderTab(orders, 2, 1).get(0);
        assertTrue(shown(row, R.id.btn_remind));
        row.findViewById(R.id.btn_remind).performClick();
        OrderSupport.toast("提醒商家成功！");
        // Position 2 in the stub's order list is the paid order shown on tab 2.
        assertEquals("1", StubServer.orders("1001").get(2).get("remind").getAsString());
        // The row refreshes after the toast, so the test waits until the button is gone.
        JobSupport.idleUntil(() -> !shown(orderTab(orders, 2, 1).get(0), R.id.btn_remind));
    }

    @Test
    public void confirmingReceiptMovesTheOrderToTheCommentTab() {
        open(3);
        View row = orderTab(orders, 3, 1).get(0);
        row.findViewById(R.id.btn_wl).performClick();
        Intent track = nextStarted();
        assertEquals(EmsStateActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("3100000000001", track.getStringExtra("deliver_no"));

        row.findViewById(R.id.btn_sure).performClick();
        // Receipt needs a positive dialog click before the request is sent.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        OrderSupport.toast("确认收货成功！");
        // Position 1 in the stub list is the shipped order, now stored with goods_status 2.
        assertEquals(2, StubServer.orders("1001").get(1).get("goods_status").getAsInt());
        // The order leaves tab 3 and joins tab 4, whose second row is the order just received.
        orderTab(orders, 3, 0);
        List<View> toComment = orderTab(orders, 4, 2);
        toComment.get(1).findViewById(R.id.btn_comment).performClick();
        String comment = startedRoute();
        assertTrue(comment, comment.startsWith("ylmg://write_comment?title=发表评价&"));
        assertTrue(comment, comment.contains("&order_sn=S2016070300001&"));
        // btn_Moon stays hidden on that row.
        assertFalse(shown(toComment.get(1), R.id.btn_Moon));
    }

    @Test
    public void aGoodsNameWithAnAmpersandReachesTheCommentScreenWhole() {
        com.google.gson.JsonArray goods = StubServer.state("goods").getAsJsonArray();
        // An ampersand in a goods name could split the comment route's query string, so the name
        // is changed in stub state before the tab loads.
        goods.get(1).getAsJsonObject().addProperty("goods_name", "口红&唇釉套装");
        StubServer.setState("goods", goods);
        open(4);
        orderTab(orders, 4, 1).get(0).findViewById(R.id.btn_comment).performClick();
        ContainerActivity_ write = OrderSupport.open(OrderSupport.started(ContainerActivity_.class));
        assertEquals("口红&唇釉套装", text(write.getWindow().getDecorView(), R.id.list_coment_name));
    }
}

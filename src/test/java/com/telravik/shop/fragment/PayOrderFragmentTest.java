/*
 * Drives the pay_order cashier for user 1001. open() starts the route with a fixed amount and
 * keeps the screen in the cashier field. PaymentActivity.testPaid is a static flag that decides
 * whether the payment screen answers as paid, and tearDown() resets it so it cannot leak into the
 * next test. The tests cover an unpaid answer, a paid answer, an order that is already paid, and
 * leaving through the back-press dialog.
 */
package com.telravik.shop.fragment;

import static com.telravik.shop.OrderSupport.started;
import static com.telravik.shop.OrderSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.pingplusplus.android.PaymentActivity;
import com.telravik.shop.JobSupport;
import com.telravik.shop.OrderSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.moneyrelate.PayResultActivity;
import com.telravik.shop.fragment.order.OrderMainFragment_;
import com.telravik.stubs.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The cashier (route pay_order): orderPay / yymg charge -> Ping++ stand-in -> result page; leaving. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderFragmentTest {

    /**
     * Set by open(). The tests read it and click on it afterwards.
     */
    private ContainerActivity_ cashier;

    @Before
    public void setUp() {
        OrderSupport.servedAndLoggedIn();
    }

    @After
    public void tearDown() {
        PaymentActivity.testPaid = false;
        OrderSupport.closeAll();
    }

    private void open(String orderSn) {
        // The amount is always 165.00 and the type is always type_pay_normal, so the checks on the
        // shown total expect "165.00".
        cashier = OrderSupport.route("ylmg://pay_order?order_sn=" + orderSn + "&pay_amount=165.00&type=type_pay_normal");
    }

    /**
     * The index selects an entry of user 1001's order list as returned by the server. For example,
     * payStatus(3) reads the fourth entry.
     */
    private static int payStatus(int newestFirst) {
        return StubServer.orders("1001").get(newestFirst).get("pay_status").getAsInt();
    }

    @Test
    public void payingComesBackUnpaidAndTheOrderStaysUnpaid() throws Exception {
        open("P2016070100001");
        assertEquals("P2016070100001", text(cashier.getWindow().getDecorView(), R.id.tv_order_number));
        assertEquals("165.00", text(cashier.getWindow().getDecorView(), R.id.tv_total_money));
        // Choosing the rel_wechat row before paying leads to the "wx" channel in the charge and
        // ping_wx in the orderPay request.
        cashier.findViewById(R.id.rel_wechat).performClick();
        cashier.findViewById(R.id.tv_pay_money).performClick();

        // payWithStandIn returns the charge as JSON text, so its fields can be read with
        // JSONObject.
        JSONObject charge = new JSONObject(OrderSupport.payWithStandIn(cashier));
        assertEquals("wx", charge.getString("channel"));
        assertEquals("P2016070100001", charge.getString("order_no"));
        assertTrue(OrderSupport.sent("orderPay", "order_sn=P2016070100001", "payment_type=ping_wx"));

        PayResultActivity result = OrderSupport.open(started(PayResultActivity.class));
        assertEquals("下单失败", text(result.getWindow().getDecorView(), R.id.title_text));
        // An unpaid answer shows the failure page and leaves the cashier open for another try.
        assertFalse(cashier.isFinishing());
        assertEquals(0, payStatus(3));
    }

    @Test
    public void onlyAPaidAnswerOfTheStandInShowsSuccess() {
        // Set before opening, so the payment screen answers as paid.
        PaymentActivity.testPaid = true;
        open("P2016070100001");
        cashier.findViewById(R.id.tv_pay_money).performClick();
        // No channel row is tapped here, and the regex pulls the channel value out of the charge
        // text, which comes out as alipay.
        assertEquals("alipay", OrderSupport.payWithStandIn(cashier).replaceAll(".*\"channel\":\"(\\w+)\".*", "$1"));
        Intent shown = started(PayResultActivity.class);
        assertEquals("success", shown.getStringExtra("result"));
        assertEquals("P2016070100001", shown.getStringExtra("orderNo"));
        // A success answer closes the cashier and starts the result page with result "success" and
        // the order number.
        assertTrue(cashier.isFinishing());
        PayResultActivity result = OrderSupport.open(shown);
        assertEquals("下单成功", text(result.getWindow().getDecorView(), R.id.title_text));
    }

    @Test
    public void anOrderAlreadyPaidIsRefusedAndPingppNeverOpens() {
        open("S2016070200001");
        cashier.findViewById(R.id.tv_pay_money).performClick();
        OrderSupport.assertToast("订单已支付");
        // The already-paid refusal happens before any payment screen is started for a result.
        assertNull(shadowOf(cashier).getNextStartedActivityForResult());
    }

    @Test
    public void leavingAsksThenShowsTheUnpaidTab() {
        open("P2016070100001");
        cashier.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The positive button of the leave dialog swaps the cashier's top fragment for the order
        // list.
        OrderSupport.dialogButton(DialogInterface.BUTTON_POSITIVE);
        JobSupport.idleUntil(() -> cashier.getTopFragment() instanceof OrderMainFragment_);
        // The order list opens on index 1.
        assertEquals(1, ((OrderMainFragment_) cashier.getTopFragment()).getArguments().getInt("index"));
    }
}

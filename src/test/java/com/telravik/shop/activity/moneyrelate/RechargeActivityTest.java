/*
 * Robolectric tests of topping up the balance and of the web payment page it can open, all run as
 * stub user 1001 with a 500.00 balance. Recharges are started from the balance screen, a payment
 * way and an amount are chosen, and then the last record the stub kept in its recharges list is
 * checked. The JdPayActivity tests call its JavaScript bridge directly and check which screen each
 * jump code starts and which screens finish. Static instance fields on RechargeActivity and
 * MyBalanceActivity are reset before every test, since jumps act on whatever instances they hold.
 */
package com.telravik.shop.activity.moneyrelate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingplusplus.android.PaymentActivity;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.activity.orders.WaittingOrderDetailActivity;
import com.telravik.shop.activity.personal.MyBalanceActivity;
import com.telravik.stubs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Recharge from the balance screen, and the web payment page and its jumps. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Before
    public void setUp() throws Exception {
        JobSupport.servers();
        JobSupport.logIn("13800000001", "abc12345");
        // Clearing these static references stops an activity from a previous test being seen, or
        // finished, by this one.
        RechargeActivity.instance = null;
        MyBalanceActivity.instance = null;
    }

    private static RechargeActivity openFromBalance() {
        MyBalanceActivity balance = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        balance.findViewById(R.id.rl_mybalance_recharge).performClick();
        // The recharge screen must be the very next start, with nothing queued before it.
        Intent next = JobSupport.nextStarted();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RechargeActivity.class, next).setup().get();
    }

    private static JsonObject lastRecharge() {
        // The stub appends one entry per recharge request, so the last element is the newest. An
        // empty list would make get(-1) throw.
        com.google.gson.JsonArray all = StubServer.state("recharges").getAsJsonArray();
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void wechatRechargeGoesThroughPingppAndComesBackUnpaid() {
        RechargeActivity recharge = openFromBalance();
        recharge.findViewById(R.id.wechat_layout).performClick();
        recharge.findViewById(R.id.button_hundred).performClick();
        recharge.findViewById(R.id.submit_recharge).performClick();
        // JobSupport drives the payment library's flow; the charge it handled is kept in
        // PaymentActivity.lastCharge for the checks below.
        JobSupport.payWithPingpp(recharge);

        JsonObject charge = JsonParser.parseString(PaymentActivity.lastCharge).getAsJsonObject();
        assertEquals("wx", charge.get("channel").getAsString());
        // The charge amount is in hundredths: the 100 button gives 100 × 100 = 10000, while the
        // stub record keeps "100.00".
        assertEquals(10000, charge.get("amount").getAsInt());
        assertEquals("100.00", lastRecharge().get("money").getAsString());
        // Status 0 means the recharge was never confirmed as paid, so the result page shows
        // failure and the balance stays at 500.00.
        assertEquals(0, lastRecharge().get("status").getAsInt());
        Intent result = JobSupport.nextStarted();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        PayResultActivity shown = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertEquals("充值失败", ((TextView) shown.findViewById(R.id.title_text)).getText().toString());
        assertEquals("500.00", StubServer.user("1001").get("user_money").getAsString());
    }

    @Test
    public void kuaiqianRechargeOfATypedAmountOpensTheWebPaymentPage() {
        RechargeActivity recharge = openFromBalance();
        recharge.findViewById(R.id.submit_recharge).performClick();
        // Submitting with no payment way chosen is refused before any request is sent.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        recharge.findViewById(R.id.kuai_qian_layout).performClick();
        EditText any = (EditText) recharge.findViewById(R.id.edittext_any);
        // The typed-amount field is focused and clicked so the typed amount, not a preset button,
        // is used. With it still empty, submit gives the empty-amount toast.
        any.requestFocus();
        recharge.findViewById(R.id.edittext_any).performClick();
        waitPastFastClickGuard();
        recharge.findViewById(R.id.submit_recharge).performClick();
        assertEquals("充值金额不能为空", ShadowToast.getTextOfLatestToast());

        JobSupport.type(any, "0");
        assertEquals("", any.getText().toString()); // a leading 0 is cleared
        // After the cleared 0, typing 66 leaves the field at "66", which the stub records as
        // "66.00".
        JobSupport.type(any, "66");
        waitPastFastClickGuard();
        recharge.findViewById(R.id.submit_recharge).performClick();
        // peekNextStartedActivity leaves the Intent in place, so the following
        // getNextStartedActivity can still take it.
        JobSupport.idleUntil(() -> shadowOf(recharge).peekNextStartedActivity() != null
                && JdPayActivity.class.getName().equals(shadowOf(recharge).peekNextStartedActivity().getComponent().getClassName()));
        Intent web = shadowOf(recharge).getNextStartedActivity();
        JsonObject sent = lastRecharge();
        assertEquals("66.00", sent.get("money").getAsString());
        assertEquals("99bill", sent.get("from").getAsString());
        // The web payment URL is built from the order number the stub assigned to this recharge.
        assertEquals("https://www.shop.example/pay/web?order_no=" + sent.get("order_no").getAsString(), web.getStringExtra("url"));
    }

    /** Lets the submit button's one-second fast-click guard pass. */
    private static void waitPastFastClickGuard() {
        // Idling two seconds of virtual time runs the main looper past the guard's delay.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @Test
    public void webPaymentPageLoadsTheUrlAndItsJumpsOpenTheirScreens() {
        MyBalanceActivity balance = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        // Balance and recharge are built first so their static instances exist. This is what lets
        // the jump with code 1003 finish them, as the last assertion checks.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        JdPayActivity page = Robolectric.buildActivity(JdPayActivity.class,
                new Intent().putExtra("url", "https://www.shop.example/pay/web?order_no=R1001-1")).setup().get();
        WebView web = (WebView) page.findViewById(R.id.jd_pay);
        assertEquals("https://www.shop.example/pay/web?order_no=R1001-1", shadowOf(web).getLastLoadedUrl());
        // The page registers its bridge under the name jsobj; the test calls it as the page script
        // would.
        JdPayActivity.JsBean js = (JdPayActivity.JsBean) shadowOf(web).getJavascriptInterface("jsobj");

        // Jump code 23 opens the container screen with the URL shown here.
        js.jumpPage(23, "", "", "");
        assertEquals("ylmg://order_main?index=0", JobSupport.nextStarted().getStringExtra(ContainerActivity_.URL_EXTRA));
        // jumpUrl code 3 opens the detail of the unpaid order, passing the order number as
        // order_sn.
        js.jumpUrl(3, "S2016070100001");
        Intent detail = JobSupport.nextStarted();
        assertEquals(WaittingOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("S2016070100001", detail.getStringExtra("order_sn"));
        // Code 10 goes to the main tab screen.
        js.jumpUrl(10, "");
        assertEquals(MainTabActivity_.class.getName(), JobSupport.nextStarted().getComponent().getClassName());
        // Code 1003 opens the balance screen and finishes the page together with the recharge and
        // balance screens held in the static fields.
        js.jumpUrl(1003, "", "", "");
        assertEquals(MyBalanceActivity.class.getName(), JobSupport.nextStarted().getComponent().getClassName());
        assertTrue(page.isFinishing() && recharge.isFinishing() && balance.isFinishing());
    }

    @Test
    public void backToBalanceWorksWhenRechargeDidNotStartFromTheBalanceScreen() {
        JdPayActivity page = Robolectric.buildActivity(JdPayActivity.class,
                new Intent().putExtra("url", "https://www.shop.example/pay/web?order_no=R1001-2").putExtra("Activity", "SendMoneyActivity")).setup().get();
        assertEquals(android.view.View.GONE, page.findViewById(R.id.back_pay_order).getVisibility());
        JdPayActivity.JsBean js = (JdPayActivity.JsBean) shadowOf((WebView) page.findViewById(R.id.jd_pay)).getJavascriptInterface("jsobj");
        // Code 1001 starts a new recharge screen.
        js.jumpUrl(1001, "", "", "");
        assertEquals(RechargeActivity.class.getName(), JobSupport.nextStarted().getComponent().getClassName());
        // Code 1003 still opens the balance screen and finishes the page, even though no balance
        // instance was set.
        js.jumpUrl(1003, "", "", "");
        assertEquals(MyBalanceActivity.class.getName(), JobSupport.nextStarted().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void qrCodeRechargeSendsNothingAndSaysToPickAnotherWay() {
        RechargeActivity recharge = openFromBalance();
        recharge.findViewById(R.id.twocode_layout).performClick();
        waitPastFastClickGuard();
        recharge.findViewById(R.id.submit_recharge).performClick();
        assertEquals("请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        // The QR code way is refused with a toast and starts no screen at all.
        assertEquals(null, JobSupport.nextStarted());
    }

    @Test
    public void theLastChosenPaymentWayIsTheOneUsed() {
        RechargeActivity recharge = openFromBalance();
        // Both ways are clicked; only the last one, the web payment way, decides where submit goes
        // and what from value the stub records.
        recharge.findViewById(R.id.wechat_layout).performClick();
        recharge.findViewById(R.id.kuai_qian_layout).performClick();
        waitPastFastClickGuard();
        recharge.findViewById(R.id.submit_recharge).performClick();
        JobSupport.idleUntil(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        assertEquals(JdPayActivity.class.getName(), shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());
        assertEquals("99bill", lastRecharge().get("from").getAsString());
    }
}

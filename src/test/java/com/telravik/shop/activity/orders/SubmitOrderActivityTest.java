/*
 * Tests the older buy-now checkout for goods 1, spec 101, quantity 2: the order info shown, each
 * payment channel, and the orders and balance left on the stub server. Every test calls open,
 * which waits until the order info has loaded, then pay, which picks a channel and taps pay.
 * Outcomes are read from the server through newestOrder and the user record, and from the screens
 * each step starts. tearDown clears the static GlobelVariable.api that the WeChat test sets, so it
 * cannot carry over into later tests in the same JVM.
 */
package com.telravik.shop.activity.orders;

import static com.telravik.shop.OrderSupport.started;
import static com.telravik.shop.OrderSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.telravik.shop.JobSupport;
import com.telravik.shop.OrderSupport;
import com.telravik.shop.R;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.activity.moneyrelate.JdPayActivity;
import com.telravik.shop.activity.moneyrelate.PayResultActivity;
import com.telravik.shop.activity.moneyrelate.SurePayPasswordActivity;
import com.telravik.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Proxy;
import java.time.Duration;

/** Buy now, the older checkout (SubmitOrderActivity): order info, channels, createOrder, balance with pay password. */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {

    private SubmitOrderActivity submit;
    /**
     * Decor view of the checkout, set by open and read by every text assertion.
     */
    private View screen;

    @Before
    public void setUp() throws Exception {
        OrderSupport.servedAndLoggedIn();
    }

    @After
    public void tearDown() {
        GlobelVariable.api = null;
        OrderSupport.closeAll();
    }

    /** As the goods page opens it: goods 1 (spec 101), quantity 2. */
    private void open() {
        submit = OrderSupport.open(new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra("g_id", "1").putExtra("goods_id", "101").putExtra("num", "2").putExtra("spec_id", "101")
                .putExtra("Activity", "DetailJsActivity"));
        screen = submit.getWindow().getDecorView();
        // Waits until the balance label shows user 1001's 500.00, so the loaded order info is on
        // screen before anything is asserted.
        JobSupport.idleUntil(() -> text(screen, R.id.ogowmoney).equals("500.00元"));
    }

    private void pay(int channel) {
        submit.findViewById(channel).performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        submit.findViewById(R.id.pay).performClick();
    }

    private static JsonObject newestOrder() {
        // Index 0 of the stored orders is taken as the order this test just created.
        return StubServer.orders("1001").get(0);
    }

    @Test
    public void buyNowByAlipayComesBackUnpaidAndTheOrderWaitsForPayment() {
        open();
        assertEquals("玻尿酸补水面膜", text(screen, R.id.shoptitle));
        assertEquals("小明", text(screen, R.id.textview_ordername));
        assertEquals("上海上海市浦东新区世纪大道100号", text(screen, R.id.orderaddress));
        // 2 x 89.00 = 178.00, with no surcharge for the default address.
        assertEquals("178.00", text(screen, R.id.total));
        pay(R.id.alipay_layout);

        // The regex keeps only the value of the "channel" field in the returned request string, so
        // a string containing "channel":"alipay" becomes alipay.
        assertEquals("alipay", OrderSupport.payWithStandIn(submit).replaceAll(".*\"channel\":\"(\\w+)\".*", "$1"));
        PayResultActivity result = OrderSupport.open(started(PayResultActivity.class));
        // The payment never completes, so the result page shows its failure title and the order
        // stays at pay_status 0.
        assertEquals("下单失败", text(result.getWindow().getDecorView(), R.id.title_text));
        JsonObject made = newestOrder();
        assertEquals("1", made.get("g_id").getAsString());
        assertEquals("2", made.get("quantity").getAsString());
        assertEquals(0, made.get("pay_status").getAsInt());
        assertEquals("alipay", made.get("payment").getAsString());
        // Tab 1 lists orders awaiting payment; its row shows the parent order number, not the
        // order_sn.
        View group = OrderSupport.orderTab(OrderSupport.route("ylmg://order_main?index=1"), 1, 2).get(0);
        assertEquals("订单号：" + made.get("parent_order_sn").getAsString(), text(group, R.id.order_no));
    }

    @Test
    public void weChatPayWhenWeChatIsInstalledAlsoEndsOnTheResultPage() {
        // A dynamic proxy for IWXAPI: isWXAppInstalled returns true and any other method returns
        // null.
        GlobelVariable.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("isWXAppInstalled") ? Boolean.TRUE : null); // the phone has WeChat
        open();
        pay(R.id.wechat_layout);
        assertEquals("wx", OrderSupport.payWithStandIn(submit).replaceAll(".*\"channel\":\"(\\w+)\".*", "$1"));
        PayResultActivity result = OrderSupport.open(started(PayResultActivity.class));
        assertEquals("下单失败", text(result.getWindow().getDecorView(), R.id.title_text));
        // The server stores this channel as payment "ping_wx".
        assertEquals("ping_wx", newestOrder().get("payment").getAsString());
        assertEquals(0, newestOrder().get("pay_status").getAsInt());
    }

    @Test
    public void balancePaymentChecksThePayPasswordThenPaysFromTheBalance() {
        open();
        pay(R.id.ogow_layout);
        SurePayPasswordActivity password = OrderSupport.open(started(SurePayPasswordActivity.class));
        // The password screen gets the new order's number as orderNo; it is later compared with
        // the paid order's parent_order_sn.
        String sn = password.getIntent().getStringExtra("orderNo");
        EditText digits = (EditText) password.findViewById(R.id.sure_passwprd_Password);
        // Appends one digit at a time; the sixth digit triggers the check with no confirm tap.
        for (char c : "654321".toCharArray()) {
            digits.append(String.valueOf(c));
        }
        OrderSupport.assertToast("支付密码错误");
        assertEquals(0, newestOrder().get("pay_status").getAsInt());
        // A wrong password leaves the order unpaid and the balance at 500.00.
        assertEquals("500.00", StubServer.user("1001").get("user_money").getAsString());

        // Clears the field so the next six digits form a fresh password.
        digits.setText("");
        for (char c : "123456".toCharArray()) {
            digits.append(String.valueOf(c));
        }
        OrderSupport.toast("支付成功，订单已下，等待收货");
        assertTrue(password.isFinishing());
        assertEquals(sn, newestOrder().get("parent_order_sn").getAsString());
        assertEquals(1, newestOrder().get("pay_status").getAsInt());
        // 500.00 - 178.00 = 322.00 is taken from the balance.
        assertEquals("322.00", StubServer.user("1001").get("user_money").getAsString());
        PayResultActivity result = OrderSupport.open(started(PayResultActivity.class));
        assertEquals("下单成功", text(result.getWindow().getDecorView(), R.id.title_text));
        JobSupport.idleUntil(() -> "恭喜下单成功".equals(text(result.getWindow().getDecorView(), R.id.order_jf)));
        // Tab 2 lists paid orders waiting to ship; "x2" is the quantity bought.
        View toShip = OrderSupport.orderTab(OrderSupport.route("ylmg://order_main?index=2"), 2, 2).get(0);
        assertEquals("玻尿酸补水面膜", text(toShip, R.id.title));
        assertEquals("x2", text(toShip, R.id.nums));
    }

    @Test
    public void theServerChecksTheBalanceWhenTheOrderIsPaid() {
        open(); // shows a balance of 500.00
        // Lowers the stored balance after the screen has shown 500.00, so the screen's own check
        // passes and only the server can refuse at payment time. Entry 0 of users is user 1001, as
        // the assertion on user 1001 below confirms.
        JsonArray users = StubServer.state("users").getAsJsonArray();
        users.get(0).getAsJsonObject().addProperty("user_money", "100.00"); // spent on another phone meanwhile
        StubServer.setState("users", users);
        pay(R.id.ogow_layout);
        SurePayPasswordActivity password = OrderSupport.open(started(SurePayPasswordActivity.class));
        EditText digits = (EditText) password.findViewById(R.id.sure_passwprd_Password);
        for (char c : "123456".toCharArray()) {
            digits.append(String.valueOf(c));
        }
        OrderSupport.assertToast("余额不足");
        assertEquals(0, newestOrder().get("pay_status").getAsInt());
        assertEquals("100.00", StubServer.user("1001").get("user_money").getAsString());
        // The refusal keeps the password screen open.
        assertFalse(password.isFinishing());
    }

    @Test
    public void aRemoteAddressPickedOnTheOlderListKeepsItsSurchargeWhenTheQuantityChanges() {
        open();
        submit.findViewById(R.id.relyoutaddress).performClick();
        // The address row starts the list for a result; pick keeps the intent and request code
        // that returnResult needs later.
        ShadowActivity.IntentForResult pick = OrderSupport.startedForResult(submit);
        OrderSupport.stop(submit);
        AddressQueryActivity list = OrderSupport.open(pick.intent);
        ListView rows = (ListView) list.findViewById(R.id.Address_query_listview);
        JobSupport.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        View far = rows.getAdapter().getView(1, null, rows);
        assertEquals("新疆 乌鲁木齐市 天山区 人民路1号", text(far, R.id.Listitem_address2));
        // When the list is opened for a result, a row tap returns that address and closes the list
        // instead of opening the edit screen.
        rows.performItemClick(far, 1, 1);
        assertTrue(list.isFinishing());
        // The order matters: restart reloads the order info first, then the result is delivered,
        // then resume runs.
        OrderSupport.restart(submit); // reloads the order info; the picked address is kept
        OrderSupport.returnResult(submit, pick, list);
        OrderSupport.resume(submit);
        JobSupport.idleUntil(() -> AddressQueryActivity.is_id == 0);

        assertEquals("新疆乌鲁木齐市天山区人民路1号", text(screen, R.id.orderaddress));
        assertEquals("188.00", text(screen, R.id.total)); // 2 x 89.00 + 10 for a remote area
        submit.findViewById(R.id.increase).performClick();
        // 3 x 89.00 + 10 = 277.00; the surcharge stays after the quantity changes.
        assertEquals("277.00", text(screen, R.id.total));
        submit.findViewById(R.id.decrease).performClick();
        submit.findViewById(R.id.decrease).performClick();
        // Two decreases from 3 leave 1: 89.00 + 10 = 99.00.
        assertEquals("99.00", text(screen, R.id.total));
        pay(R.id.alipay_layout);
        OrderSupport.payWithStandIn(submit);
        // The created order's _sid is 2, the value the test ties to the picked address.
        assertEquals("2", newestOrder().get("_sid").getAsString());
        assertTrue(OrderSupport.sent("createOrder"));
    }

    @Test
    public void jdPayOpensThePaymentPage() {
        open();
        pay(R.id.twocode_layout);
        // The JD channel starts a web payment page whose url carries the order number; the order
        // stays unpaid until that page reports back.
        Intent jd = started(JdPayActivity.class);
        assertTrue(jd.getStringExtra("url").startsWith("https://www.shop.example/pay/web?order_no="));
        assertEquals(0, newestOrder().get("pay_status").getAsInt());
    }

    @Test
    public void aBalanceBelowTheTotalIsRefusedBeforeAnyOrder() {
        open();
        for (int k = 0; k < 4; k++) {
            submit.findViewById(R.id.increase).performClick(); // 6 x 89.00 = 534.00
        }
        assertEquals("534.00", text(screen, R.id.total));
        pay(R.id.ogow_layout);
        // The screen compares the 500.00 balance with the 534.00 total before creating anything,
        // so no createOrder request is sent.
        OrderSupport.assertToast("余额不足，请充值余额或选择其他支付方式");
        assertFalse(OrderSupport.sent("createOrder"));
    }
}

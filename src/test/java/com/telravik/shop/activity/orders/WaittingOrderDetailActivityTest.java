/*
 * Tests the older order detail screen, opened by order_sn, against user 1001's orders on the stub
 * server. Each test opens a screen with open and waits through loaded until the state label shows
 * the state the server stores. The tests cover the actions each state offers: tracking, copying
 * the number and confirming receipt on a shipped order; reminding the seller and asking for a
 * refund on a paid one. They also cover a pickup-voucher order, an unknown order, and a goods name
 * with an ampersand reaching the comment page. Some tests edit the server's state before opening,
 * so the screen loads the changed data.
 */
package com.telravik.shop.activity.orders;

import static com.telravik.shop.OrderSupport.shown;
import static com.telravik.shop.OrderSupport.started;
import static com.telravik.shop.OrderSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telravik.shop.JobSupport;
import com.telravik.shop.OrderSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.main.PublicJsActivity;
import com.telravik.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older order detail (WaittingOrderDetailActivity, opened with order_sn). */
@RunWith(RobolectricTestRunner.class)
public class WaittingOrderDetailActivityTest {

    private WaittingOrderDetailActivity detail;
    private View screen;

    @Before
    public void setUp() {
        OrderSupport.servedAndLoggedIn();
    }

    @After
    public void tearDown() {
        OrderSupport.closeAll();
    }

    private void open(String orderSn) {
        // The state extra is always "已付款", yet the shipped test waits for a different label, so
        // the label shown comes from the loaded order, not from this extra.
        detail = OrderSupport.open(new Intent(RuntimeEnvironment.getApplication(), WaittingOrderDetailActivity.class)
                .putExtra("order_sn", orderSn).putExtra("state", "已付款"));
        screen = detail.getWindow().getDecorView();
    }

    private void loaded(String state) {
        // Loading is asynchronous, so this waits for the state label rather than reading it once.
        JobSupport.idleUntil(() -> state.equals(text(screen, R.id.orderdetail_state)));
    }

    /**
     * Finds a stored order by serial and throws AssertionError with the serial when none matches.
     */
    private static JsonObject order(String sn) {
        for (JsonObject o : StubServer.orders("1001")) {
            if (sn.equals(o.get("order_sn").getAsString())) {
                return o;
            }
        }
        throw new AssertionError(sn);
    }

    @Test
    public void shippedOrderShowsTrackingCopiesItsNumberAndConfirmsReceipt() {
        open("S2016070300001");
        loaded("卖家已发货");
        assertEquals("微信支付", text(screen, R.id.payway_text_waitting_order_detail));
        assertEquals("上海上海市浦东新区世纪大道100号", text(screen, R.id.orderdetail_address));
        // The tracking line fills later than the rest of the page, so it gets its own wait.
        JobSupport.idleUntil(() -> "物流状态   快件运输中".equals(text(screen, R.id.orderdetail_wlstate)));
        // A shipped order offers no remind-the-seller button.
        assertFalse(shown(screen, R.id.remind_send_goods));

        detail.findViewById(R.id.orderdetail_copyorder).performClick();
        OrderSupport.assertToast("复制成功");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("S2016070300001", clip.getPrimaryClip().getItemAt(0).getText().toString());

        detail.findViewById(R.id.look_goods).performClick();
        // The track button starts the tracking screen with the order's delivery number.
        assertEquals("3100000000001", started(EmsStateActivity.class).getStringExtra("deliver_no"));
        detail.findViewById(R.id.sure_receive_goods).performClick();
        loaded("买家已收货");
        // Confirming receipt sets goods_status to 2 on the server and then shows the comment
        // button.
        assertEquals(2, order("S2016070300001").get("goods_status").getAsInt());
        assertTrue(shown(screen, R.id.detail_comment));
    }

    @Test
    public void paidOrderRemindsTheSellerOnceAndOffersARefund() {
        open("S2016070200001");
        loaded("已付款");
        assertTrue(shown(screen, R.id.remind_send_goods));
        detail.findViewById(R.id.remind_send_goods).performClick();
        OrderSupport.toast("已提醒卖家！");
        assertEquals("1", order("S2016070200001").get("remind").getAsString());
        // After one reminder the server stores remind as "1" and the button hides, so the seller
        // is reminded only once.
        assertFalse(shown(screen, R.id.remind_send_goods));

        detail.findViewById(R.id.refund_text).performClick();
        assertEquals("S2016070200001", started(AppalyRefundActivity.class).getStringExtra("order_sn"));
    }

    @Test
    public void aPickupVoucherOrderOpensItsVoucherList() throws Exception {
        JsonArray orders = StubServer.state("orders").getAsJsonArray();
        // Entry 1 is the order this test opens; order_type 1 makes it a pickup-voucher order.
        orders.get(1).getAsJsonObject().addProperty("order_type", "1"); // the seller sells it as a pickup voucher
        StubServer.setState("orders", orders);
        open("S2016070200001");
        loaded("已付款");
        // A voucher order shows this text where the shipping cost would be.
        assertEquals("无需物流", text(screen, R.id.numcost_waitting_order_detail));
        assertTrue(shown(screen, R.id.rlayoutTHM));
        detail.findViewById(R.id.rlayoutTHM).performClick();
        Intent vouchers = started(PublicJsActivity.class);
        assertEquals("pickupList.html", vouchers.getBundleExtra("b").getString("url"));
        // The voucher page gets the order number and uid as a JSON string in the bundle's param.
        assertEquals("{\"order_sn\":\"S2016070200001\",\"uid\":\"1001\"}", vouchers.getBundleExtra("b").getString("param"));
    }

    @Test
    public void anUnknownOrderIsToldAndTheScreenCloses() {
        open("S-none");
        OrderSupport.assertToast("订单不存在");
        // The screen closes only after a delay, so the main looper runs three seconds before
        // isFinishing is checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aGoodsNameWithAnAmpersandReachesTheCommentPageWhole() throws Exception {
        JsonArray goods = StubServer.state("goods").getAsJsonArray();
        // Goods 5 is in the shipped order. An ampersand would cut a name carried in a query
        // string, so the test checks that the whole name reaches the comment page.
        goods.get(4).getAsJsonObject().addProperty("goods_name", "M&M's 巧克力豆"); // goods 5, in S2016070300001
        StubServer.setState("goods", goods);
        open("S2016070300001");
        loaded("卖家已发货");
        detail.findViewById(R.id.sure_receive_goods).performClick();
        loaded("买家已收货");
        detail.findViewById(R.id.detail_comment).performClick();
        ContainerActivity_ write = OrderSupport.open(started(ContainerActivity_.class));
        assertEquals("M&M's 巧克力豆", text(write.getWindow().getDecorView(), R.id.list_coment_name));
    }
}

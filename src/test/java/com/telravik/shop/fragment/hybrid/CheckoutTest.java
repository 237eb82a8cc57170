/*
 * Drives checkout the way the web pages do, by calling the hybrid fragment's bridge handlers
 * directly. send looks up a handler by name, calls it with a JSON message and a callback, and
 * returns the reply. Cart checkout goes through openBuy, then the confirm page creating the order
 * via setDataInfo, then openPay to the cashier, and finally pay, which picks a channel, taps pay
 * and opens the result screen. The one-yuan flow goes from openYymg straight to the cashier.
 * Checks read the stub server's orders, cart and sent requests as well as the order list screen.
 */
package com.telravik.shop.fragment.hybrid;

import static com.telravik.shop.OrderSupport.started;
import static com.telravik.shop.OrderSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.util.Base64;
import android.view.View;

import com.google.gson.JsonObject;
import com.telravik.shop.JobSupport;
import com.telravik.shop.OrderSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.moneyrelate.PayResultActivity;
import com.telravik.stubs.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Checkout as the pages drive it through the bridge: checking out the cart (openBuy, the
 * confirm-order page, openPay) and buying a one-yuan item (openYymg), each paid at the cashier.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Before
    public void setUp() {
        OrderSupport.servedAndLoggedIn();
    }

    @After
    public void tearDown() {
        OrderSupport.closeAll();
    }

    private static HybridFragment page(String hybridRoute) {
        // The top fragment is cast to HybridFragment, so only hybrid routes may be passed.
        return (HybridFragment) OrderSupport.route(hybridRoute).getTopFragment();
    }

    /** The container screen the app just started, opened from its intent. */
    private static ContainerActivity_ startedScreen() {
        // started returns the intent the app just started, and open builds the screen from it.
        return OrderSupport.open(started(ContainerActivity_.class));
    }

    /** A message the page sends to a bridge handler; returns the handler's reply (null if none came). */
    private static String send(HybridFragment page, String handler, String json) throws Exception {
        // A one-element array lets the callback lambda store the reply, which stays null if the
        // handler never calls back.
        String[] reply = new String[1];
        page.hybridBridge.handlerMap.get(handler).handle(new JSONObject(json), data -> reply[0] = data);
        // Drains pending work so an asynchronous reply has arrived before it is read.
        JobSupport.idleUntil(() -> true);
        return reply[0];
    }

    /** Pays at the cashier: picks the channel, taps pay, the Ping++ stand-in answers; returns the result page. */
    private static PayResultActivity pay(ContainerActivity_ cashier, int channel) {
        // channel is the view id of a payment option, such as R.id.rel_alipay or R.id.rel_wechat.
        cashier.findViewById(channel).performClick();
        cashier.findViewById(R.id.tv_pay_money).performClick();
        OrderSupport.payWithStandIn(cashier);
        return OrderSupport.open(started(PayResultActivity.class));
    }

    @Test
    public void cartCheckoutMakesOneUnpaidOrderPerLineInTheUnpaidTab() throws Exception {
        HybridFragment cart = page("ylmg://hybrid?type=hybrid_type_normal_local_cart&urlParam=cart.html");
        // The cart ids are passed as one comma-separated string.
        send(cart, "openBuy", "{\"jumpData\":{\"cart_ids\":\"1,2\"}}");
        HybridFragment confirm = (HybridFragment) startedScreen().getTopFragment();
        ShadowWebView web = shadowOf((android.webkit.WebView) confirm.webView.getView());
        // The confirm page loads preCreate with each cart id as its own cart_ids[] parameter.
        assertEquals("http://www.shop.example/order/preCreate?cart_ids[]=1&cart_ids[]=2", web.getLastLoadedUrl());

        // the confirm page creates the order through its API proxy, then hands it to the cashier
        String data = Base64.encodeToString(("{\"uid\":\"1001\",\"ticket\":\"" + StubServer.ticket("1001")
                + "\",\"cart_ids\":\"1,2\",\"sid\":\"1\",\"user_remark\":\"\",\"payment\":\"alipay\"}").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        String[] made = new String[1];
        // The request data is JSON holding uid, the user's ticket from the stub server, cart ids,
        // sid, remark and payment. It is base64-encoded without line wraps and sent as the data
        // field of param, which is itself a JSON string.
        confirm.hybridBridge.handlerMap.get("setDataInfo").handle(new JSONObject().put("url", "https://api.shop.example/interface?action=cartNewOrder")
                .put("param", new JSONObject().put("data", data).toString()), reply -> made[0] = reply);
        // setDataInfo replies asynchronously with the created order as JSON, including order_sn
        // and order_money.
        JobSupport.idleUntil(() -> made[0] != null);
        JSONObject order = new JSONObject(made[0]);
        // openPay takes order_sn and order_money under jumpData. It closes the confirm page and
        // starts the cashier on a pay_order route of type type_pay_normal.
        send(confirm, "openPay", new JSONObject().put("jumpData", new JSONObject().put("order_sn", order.getString("order_sn"))
                .put("order_money", order.getString("order_money"))).toString());
        assertTrue(confirm.getActivity().isFinishing());
        ContainerActivity_ cashier = startedScreen();
        assertEquals("ylmg://pay_order?order_sn=" + order.getString("order_sn") + "&pay_amount=" + order.getString("order_money")
                + "&type=type_pay_normal", cashier.getIntent().getStringExtra("url"));
        PayResultActivity result = pay(cashier, R.id.rel_alipay);
        assertEquals("下单失败", text(result.getWindow().getDecorView(), R.id.title_text));
        List<JsonObject> orders = StubServer.orders("1001");
        // Two cart lines give two orders sharing the created order_sn as parent_order_sn, their
        // pay_status values add up to 0, and the cart is left empty.
        assertEquals(order.getString("order_sn"), orders.get(0).get("parent_order_sn").getAsString());
        assertEquals(order.getString("order_sn"), orders.get(1).get("parent_order_sn").getAsString());
        assertEquals(0, orders.get(0).get("pay_status").getAsInt() + orders.get(1).get("pay_status").getAsInt());
        assertEquals(0, StubServer.user("1001").getAsJsonArray("_cart").size());

        // index=1 opens the unpaid tab of the order list.
        View unpaid = OrderSupport.route("ylmg://order_main?index=1").getWindow().getDecorView();
        String parent = order.getString("order_sn");
        // The list fills after loading, so each pass lays out the window and checks whether the
        // first group shows the parent order number.
        JobSupport.idleUntil(() -> {
            OrderSupport.layout(unpaid);
            View first = ((android.view.ViewGroup) unpaid.findViewById(R.id.dataList)).getChildAt(0);
            return first != null && text(first, R.id.order_no).equals("订单号：" + parent);
        });
        View group = ((android.view.ViewGroup) unpaid.findViewById(R.id.dataList)).getChildAt(0);
        // The group total shows 3 items and the created order_money.
        assertEquals("共计3件商品    合计：¥" + order.getString("order_money"), text(group, R.id.total_data));
    }

    @Test
    public void oneYuanItemIsOrderedThenChargedByWeChatAndStaysUnpaid() throws Exception {
        HybridFragment detail = page("ylmg://hybrid?type=hybrid_type_normal_back_url&title=详情&urlParam=" + Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id=3"));
        send(detail, "openYymg", "{\"quantity\":1,\"goods_id\":\"3\",\"ylhid\":\"9\"}");
        // Waits until openYymg has started the next screen, the cashier.
        JobSupport.idleUntil(() -> shadowOf(detail.getActivity()).peekNextStartedActivity() != null);
        ContainerActivity_ cashier = startedScreen();
        // The cashier route carries type type_pay_yymg and the new order_sn.
        Uri pay = Uri.parse(cashier.getIntent().getStringExtra("url"));
        assertEquals("type_pay_yymg", pay.getQueryParameter("type"));
        String sn = pay.getQueryParameter("order_sn");

        PayResultActivity result = pay(cashier, R.id.rel_wechat);
        assertEquals("下单失败", text(result.getWindow().getDecorView(), R.id.title_text));
        // The charge went to yymg/charge with this order_sn and channel wx.
        assertTrue(OrderSupport.sent("yymg/charge", "order_sn=" + sn, "channel=wx"));
        JsonObject made = StubServer.orders("1001").get(0);
        assertEquals(sn, made.get("order_sn").getAsString());
        assertEquals(0, made.get("pay_status").getAsInt());
        // The order is stored with order_type "2" and pay_status 0.
        assertEquals("2", made.get("order_type").getAsString());
    }

    @Test
    public void aOneYuanOrderWithoutTheLinkedAccountIsRefused() throws Exception {
        HybridFragment detail = page("ylmg://hybrid?type=hybrid_type_normal_back_url&title=详情&urlParam=" + Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id=3"));
        // An empty ylhid makes the order be refused with the toast checked next.
        send(detail, "openYymg", "{\"quantity\":1,\"goods_id\":\"3\",\"ylhid\":\"\"}");
        OrderSupport.assertToast("请先绑定云联惠账号");
        // The server still holds the four orders it started with, so no order was created.
        assertEquals(4, StubServer.orders("1001").size());
    }
}

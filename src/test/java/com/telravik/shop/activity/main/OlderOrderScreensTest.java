/*
 * Opens the older order screens by explicit intent, after OrderSupport.servedAndLoggedIn() in
 * setUp, and calls OrderSupport.closeAll() after each test. The order detail receives the unpaid
 * order list, fetched straight from the API host's userOrderList action, plus a position into it,
 * and its pay button is followed into the pay screen. The earnings screen is checked for its
 * WebView URL, request header and login cookie, and for the detail screen it opens.
 */
package com.telravik.shop.activity.main;

import static com.telravik.shop.OrderSupport.started;
import static com.telravik.shop.OrderSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixririx.libs.utils.PreferencesUtils;
import com.telravik.shop.JobSupport;
import com.telravik.shop.OrderSupport;
import com.telravik.shop.R;
import com.telravik.shop.bean.ReadyToPayInfo;
import com.telravik.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** The older order screens opened by intent (OrderDeatailActivity, MyPayOrderActivity, ShouYiActivity). */
@RunWith(RobolectricTestRunner.class)
public class OlderOrderScreensTest {

    @Before
    public void setUp() {
        OrderSupport.servedAndLoggedIn();
    }

    @After
    public void tearDown() {
        OrderSupport.closeAll();
    }

    /** The unpaid orders as the older list got them: rows of the server's order list. */
    private static ArrayList<ReadyToPayInfo> unpaidOrders() throws Exception {
        // The ticket for user 1001 comes from StubServer and goes in the query string;
        // filter=nopay selects unpaid orders.
        URL list = new URL("https://api.shop.example/interface?action=userOrderList&filter=nopay&uid=1001&ticket=" + StubServer.ticket("1001"));
        // The reply's result array holds one object per order, and Gson maps each onto
        // ReadyToPayInfo, the bean type the detail screen takes.
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(list.openStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        ArrayList<ReadyToPayInfo> rows = new ArrayList<>();
        answer.getAsJsonArray("result").forEach(e -> rows.add(new Gson().fromJson(e, ReadyToPayInfo.class)));
        return rows;
    }

    @Test
    public void olderDetailShowsTheOrderAndOpensItsPayScreen() throws Exception {
        // pos is a string index into the list passed as payorderinfo; 0 shows the first unpaid
        // order.
        OrderDeatailActivity detail = OrderSupport.open(new Intent(RuntimeEnvironment.getApplication(), OrderDeatailActivity.class)
                .putExtra("pos", "0").putExtra("payorderinfo", unpaidOrders()));
        View screen = detail.getWindow().getDecorView();
        assertEquals("小明", text(screen, R.id.customer_name));
        assertEquals("上海 上海市 浦东新区 世纪大道100号", text(screen, R.id.customer_address));
        assertEquals("每日坚果 30包", text(screen, R.id.goods_name));
        assertEquals("S2016070100001", text(screen, R.id.order_num));
        assertEquals("其他支付类型", text(screen, R.id.fukuanfangshi)); // not paid yet: no channel
        // The screen also requests orderDetail by order number; the test waits until that request
        // has been sent.
        JobSupport.idleUntil(() -> OrderSupport.sent("orderDetail", "order_sn=S2016070100001"));

        detail.findViewById(R.id.pay_btn).performClick();
        MyPayOrderActivity pay = OrderSupport.open(started(MyPayOrderActivity.class));
        View payScreen = pay.getWindow().getDecorView();
        // The pay screen's total equals the detail's price text with its first character replaced
        // by a yuan sign.
        assertEquals("¥" + text(screen, R.id.order_price).substring(1), text(payScreen, R.id.tv_total_money));
        assertEquals("S2016070100001", text(payScreen, R.id.tv_order_number));
        // Choosing WeChat shows its tick and hides the other payment option's tick.
        pay.findViewById(R.id.rel_wechat).performClick();
        assertTrue(OrderSupport.shown(payScreen, R.id.selectimg_wechat));
        assertEquals(View.GONE, payScreen.findViewById(R.id.selectimg_alipay).getVisibility());
    }

    @Test
    public void earningsPageLoadsWithTheLoginCookieAndOpensItsDetails() {
        // type and title are the extras the screen reads; title fills its header.
        ShouYiActivity earnings = OrderSupport.open(new Intent(RuntimeEnvironment.getApplication(), ShouYiActivity.class)
                .putExtra("type", "shouyi").putExtra("title", "我的收益"));
        assertEquals("我的收益", text(earnings.getWindow().getDecorView(), R.id.tv_shouyi_title));
        WebView page = (WebView) earnings.findViewById(R.id.shouyi_center_webview);
        assertEquals("http://www.mall.example/jds/myProfit?pt=app", shadowOf(page).getLastLoadedUrl());
        // The page is loaded with an extra DEVICEID header.
        assertEquals("YLMG_ANDROID", shadowOf(page).getLastAdditionalHttpHeaders().get("DEVICEID"));
        String authuser = PreferencesUtils.getString(earnings, "authuser"); // stored at login
        // The cookie for the page URL holds the same authuser value kept in preferences.
        assertTrue(CookieManager.getInstance().getCookie("http://www.mall.example/jds/myProfit?pt=app").contains("authuser=" + authuser));
        earnings.findViewById(R.id.cash_detail).performClick();
        // The detail link opens MingXiActivity with its own page URL and title.
        Intent detail = started(MingXiActivity.class);
        assertEquals("http://www.mall.example/jds/myProfitDetail?pt=app", detail.getStringExtra("url"));
        assertEquals("明细", detail.getStringExtra("title"));
    }
}

package com.telravik.shop.fragment.order;

import static com.telravik.shop.OrderSupport.dialogButton;
import static com.telravik.shop.OrderSupport.layout;
import static com.telravik.shop.OrderSupport.nextStarted;
import static com.telravik.shop.OrderSupport.shown;
import static com.telravik.shop.OrderSupport.startedRoute;
import static com.telravik.shop.OrderSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.telravik.shop.JobSupport;
import com.telravik.shop.OrderSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.orders.EmsStateActivity;
import com.telravik.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job O6: my orders by status (route order_main, six tabs) and the row actions. */
@RunWith(RobolectricTestRunner.class)
public class OrderMainFragmentTest {

    private OrderMainFragment_ main;

    @Before
    public void setUp() {
        OrderSupport.servedAndLoggedIn();
    }

    @After
    public void tearDown() {
        OrderSupport.closeAll();
    }

    private void open(int index) {
        main = (OrderMainFragment_) OrderSupport.route("ylmg://order_main?index=" + index).getTopFragment();
    }

    /** The page fragment of a tab, once the pager shows it. */
    private Fragment page(int index) {
        ViewPager pager = (ViewPager) main.getView().findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        JobSupport.idleUntil(() -> main.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index) != null);
        return main.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
    }

    /** The rows of a list tab once it holds n of them. */
    private ViewGroup rows(Fragment page, int n) {
        ViewGroup list = (ViewGroup) page.getView().findViewById(page instanceof OrderReadyToPayFragment ? R.id.dataList : R.id.recyclerView);
        View root = main.getActivity().getWindow().getDecorView();
        JobSupport.idleUntil(() -> {
            layout(root);
            return count(list) == n;
        });
        layout(root);
        return list;
    }

    private static int count(ViewGroup list) {
        int n = 0;
        for (int k = 0; k < list.getChildCount(); k++) {
            n += list.getChildAt(k).findViewById(R.id.totalPrice) != null || list.getChildAt(k).findViewById(R.id.mepay) != null ? 1 : 0;
        }
        return n;
    }

    @Test
    public void O6_eachTabListsTheOrdersOfItsStatus() {
        open(0);
        ViewGroup all = rows(page(0), 4);
        assertEquals("买家已收货", text(all.getChildAt(0), R.id.tvState));
        assertEquals("卖家已发货", text(all.getChildAt(1), R.id.tvState));
        assertEquals("已付款", text(all.getChildAt(2), R.id.tvState));
        assertEquals("交易关闭", text(all.getChildAt(3), R.id.tvState)); // unpaid, as the list labels it

        ViewGroup toPay = rows(page(1), 1);
        assertEquals("订单号：P2016070100001", text(toPay.getChildAt(0), R.id.order_no));
        toPay.getChildAt(0).findViewById(R.id.mepay).performClick();
        String pay = startedRoute();
        assertTrue(pay, pay.startsWith("ylmg://pay_order?order_sn=P2016070100001&pay_amount="));
        assertTrue(pay, pay.endsWith("&type=type_pay_normal"));

        assertEquals("已付款", text(rows(page(2), 1).getChildAt(0), R.id.tvState));
        assertEquals("卖家已发货", text(rows(page(3), 1).getChildAt(0), R.id.tvState));
        assertEquals("买家已收货", text(rows(page(4), 1).getChildAt(0), R.id.tvState));
        rows(page(5), 0);
    }

    @Test
    public void remindingTheSellerWorksOnceThenTheButtonGoes() {
        open(2);
        View row = rows(page(2), 1).getChildAt(0);
        assertTrue(shown(row, R.id.btn_remind));
        row.findViewById(R.id.btn_remind).performClick();
        OrderSupport.toast("提醒商家成功！");
        assertEquals("1", StubServer.orders("1001").get(2).get("remind").getAsString());
        JobSupport.idleUntil(() -> !shown(rows(page(2), 1).getChildAt(0), R.id.btn_remind));
    }

    @Test
    public void confirmingReceiptMovesTheOrderToTheCommentTab() {
        open(3);
        View row = rows(page(3), 1).getChildAt(0);
        row.findViewById(R.id.btn_wl).performClick();
        Intent track = nextStarted();
        assertEquals(EmsStateActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("3100000000001", track.getStringExtra("deliver_no"));

        row.findViewById(R.id.btn_sure).performClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        OrderSupport.toast("确认收货成功！");
        assertEquals(2, StubServer.orders("1001").get(1).get("goods_status").getAsInt());
        rows(page(3), 0);
        ViewGroup toComment = rows(page(4), 2);
        toComment.getChildAt(1).findViewById(R.id.btn_comment).performClick();
        String comment = startedRoute();
        assertTrue(comment, comment.startsWith("ylmg://write_comment?title=发表评价&"));
        assertTrue(comment, comment.contains("&order_sn=S2016070300001&"));
        assertFalse(shown(toComment.getChildAt(0), R.id.btn_Moon));
    }
}

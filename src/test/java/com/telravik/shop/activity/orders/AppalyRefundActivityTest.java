/*
 * Tests the refund request screen as it opens from the detail page of a paid, unshipped order. A
 * successful request is checked in three places: the fields stored on the order, the reopened
 * detail page, and the refunding tab of the order list. The second test checks that both of the
 * screen's reason checks stop the request before anything is sent. Each test first calls
 * openFromDetail, which fills the refund field used by choose.
 */
package com.telravik.shop.activity.orders;

import static com.telravik.shop.OrderSupport.started;
import static com.telravik.shop.OrderSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.telravik.shop.JobSupport;
import com.telravik.shop.OrderSupport;
import com.telravik.shop.R;
import com.telravik.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Asking for a refund (AppalyRefundActivity, opened from the order detail). */
@RunWith(RobolectricTestRunner.class)
public class AppalyRefundActivityTest {

    private AppalyRefundActivity refund;

    @Before
    public void setUp() {
        OrderSupport.servedAndLoggedIn();
    }

    @After
    public void tearDown() {
        OrderSupport.closeAll();
    }

    /** Opens the paid, unshipped order's detail and taps 申请退款 there. */
    private void openFromDetail() {
        // Opens the detail through the app's deep link and waits for the refund button, which
        // shows only once the order has loaded.
        View detail = OrderSupport.route("ylmg://order_detail?orderSn=S2016070200001").getWindow().getDecorView();
        JobSupport.idleUntil(() -> detail.findViewById(R.id.tvRefund).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tvRefund).performClick();
        refund = OrderSupport.open(started(AppalyRefundActivity.class));
    }

    private void choose(int reason, String text) {
        ((Spinner) refund.findViewById(R.id.appaly_select)).setSelection(reason);
        OrderSupport.layout(refund.getWindow().getDecorView());
        ((EditText) refund.findViewById(R.id.other_reson)).setText(text);
        // The condition is true at once, so this only runs the main-thread work that is already
        // queued.
        JobSupport.idleUntil(() -> true);
    }

    /**
     * Searches user 1001's stored orders by serial. A missing order throws AssertionError with the
     * serial, so the test fails with that serial instead of hitting a null.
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
    public void refundWithAReasonPutsTheOrderIntoRefunding() {
        openFromDetail();
        choose(2, "破了一个");
        refund.findViewById(R.id.appaly_refund_commit).performClick();
        OrderSupport.toast("操作成功,请等待后台审核");
        assertTrue(refund.isFinishing());
        JsonObject o = order("S2016070200001");
        // The server moves pay_status to 3. It stores the spinner index as the string need_msg
        // ("2") and the typed text as need_des.
        assertEquals(3, o.get("pay_status").getAsInt());
        assertEquals("2", o.get("need_msg").getAsString());
        assertEquals("破了一个", o.get("need_des").getAsString());

        View again = OrderSupport.route("ylmg://order_detail?orderSn=S2016070200001").getWindow().getDecorView();
        JobSupport.idleUntil(() -> "退款中".equals(text(again, R.id.tvOrderStatus)));
        assertEquals("退款中", text(again, R.id.tvRefund));
        // Opens the order list at index 5 through a deep link and takes the first row of that tab,
        // which must be this order.
        View refunding = OrderSupport.orderTab(OrderSupport.route("ylmg://order_main?index=5"), 5, 1).get(0);
        assertEquals("退款中", text(refunding, R.id.tvState));
    }

    @Test
    public void noReasonOrAnEmptyOtherReasonIsNotSent() {
        openFromDetail();
        // Spinner index 0 counts as no reason chosen, giving the first toast.
        choose(0, "");
        refund.findViewById(R.id.appaly_refund_commit).performClick();
        OrderSupport.assertToast("请选择退款原因");
        // Index 8 needs the free-text reason, so an empty text gives the second toast.
        choose(8, "");
        refund.findViewById(R.id.appaly_refund_commit).performClick();
        OrderSupport.assertToast("请填写退款原因");
        // No iscartOrder request went out for either attempt, and the screen stays open.
        assertFalse(OrderSupport.sent("iscartOrder"));
        assertFalse(refund.isFinishing());
    }
}

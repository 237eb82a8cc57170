/*
 * Robolectric tests of the payment result page, with screens opened through OrderSupport, which
 * setUp uses to start the servers and log in and which tearDown uses to close what was opened. The
 * first test pays an unpaid order with the balance and pay password. It then checks the success
 * title, the points text, the single recommended product and the shake tip dialog, which credits
 * one shake. The second test builds the page directly with a cancelled result and checks the
 * failure text, the way back home and that no points request is sent.
 */
package com.telravik.shop.activity.moneyrelate;

import static com.telravik.shop.OrderSupport.started;
import static com.telravik.shop.OrderSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.telravik.shop.JobSupport;
import com.telravik.shop.OrderSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.activity.shake.ShakeActivity;
import com.telravik.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The payment result page: recommendations, points for the order, the shake tip. */
@RunWith(RobolectricTestRunner.class)
public class PayResultActivityTest {

    @Before
    public void setUp() {
        OrderSupport.servedAndLoggedIn();
    }

    @After
    public void tearDown() {
        // Closing everything opened through OrderSupport keeps this test's activities and their
        // pending work out of the next test.
        OrderSupport.closeAll();
    }

    @Test
    public void aBalancePaidOrderShowsSuccessPointsRecommendationsAndTheShakeTip() {
        // the unpaid order paid from the balance, as the web checkout opens the pay-password screen
        SurePayPasswordActivity password = OrderSupport.open(new Intent(RuntimeEnvironment.getApplication(), SurePayPasswordActivity.class)
                .putExtra("Activity", "SubmitOrderActivity").putExtra("orderNo", "P2016070100001"));
        EditText digits = (EditText) password.findViewById(R.id.sure_passwprd_Password);
        // Digits are appended one by one, as typing would, so the screen reacts to the sixth digit
        // and submits without a button.
        for (char c : "123456".toCharArray()) {
            digits.append(String.valueOf(c));
        }
        // The baselines are taken before the result page opens, because that page's requests are
        // what raise points and shakes, as the later checks show.
        int points = StubServer.user("1001").get("user_jifen").getAsInt();
        int shakes = StubServer.user("1001").get("_shakes").getAsInt();
        PayResultActivity result = OrderSupport.open(started(PayResultActivity.class));
        View page = result.getWindow().getDecorView();
        assertEquals("下单成功", text(page, R.id.title_text));
        // The points text is filled in after a server reply, so the test polls until it appears.
        JobSupport.idleUntil(() -> "恭喜下单成功".equals(text(page, R.id.order_jf)));
        GridView goods = (GridView) page.findViewById(R.id.gv_pay_result_goods);
        JobSupport.idleUntil(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > 0);
        // recommended for the paid order (每日坚果, 零食): the other snack
        assertEquals(1, goods.getAdapter().getCount());
        assertEquals("手工牛轧糖", text(goods.getAdapter().getView(0, null, goods), R.id.search_shop_title));
        // Only a rise in points is checked, not the exact amount.
        assertTrue(StubServer.user("1001").get("user_jifen").getAsInt() > points);

        JobSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("恭喜你，获得摇一摇次数+1！", text(tip.getWindow().getDecorView(), R.id.tv_prompt_login));
        // The tip's message matches a one-shake credit on the server: the count is exactly the
        // baseline plus one.
        assertEquals(shakes + 1, StubServer.user("1001").get("_shakes").getAsInt());
        tip.getWindow().findViewById(R.id.bt_ensure_pro).performClick();
        // Confirming the tip must start ShakeActivity; started asserts that it was started.
        started(ShakeActivity.class);
    }

    @Test
    public void anUnpaidAnswerShowsFailureAndLeadsBackHome() {
        // Passing result "cancel" builds the failure page directly, with no payment made.
        PayResultActivity result = OrderSupport.open(new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class)
                .putExtra("Activity", "SubmitOrderActivity").putExtra("result", "cancel").putExtra("orderNo", "S2016070100001"));
        View page = result.getWindow().getDecorView();
        assertEquals("下单失败", text(page, R.id.title_text));
        assertEquals("付款失败了╮(╯﹏╰)╭", text(page, R.id.pay_state));
        page.findViewById(R.id.btn_order).performClick();
        // Returns to the main tab at position 0. The default of -1 would show that the extra was
        // missing.
        assertEquals(0, started(MainTabActivity_.class).getIntExtra("prePosition", -1));
        assertTrue(result.isFinishing());
        // A failed payment must not send the jforder request.
        assertEquals(false, OrderSupport.sent("jforder"));
    }
}

/*
 * Writes comments through the write_comment route and checks how the my_comment list shows them,
 * including the follow-up. It also deletes a commented order from its detail page. comment() fills
 * the body, publishes and waits for the write screen to finish. firstRow() waits until the list's
 * first row shows the expected body. Every test starts from OrderSupport.servedAndLoggedIn() and
 * ends with closeAll(), so no screen from one test is left open for the next.
 */
package com.telravik.shop.fragment;

import static com.telravik.shop.OrderSupport.shown;
import static com.telravik.shop.OrderSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.telravik.shop.JobSupport;
import com.telravik.shop.OrderSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** My comments (route my_comment), with the follow-up it offers. */
@RunWith(RobolectricTestRunner.class)
public class MyCommentFragmentTest {

    @Before
    public void setUp() throws Exception {
        OrderSupport.servedAndLoggedIn();
    }

    @After
    public void tearDown() {
        OrderSupport.closeAll();
    }

    /** Writes a comment on the screen a route opens and publishes it. */
    private static void comment(String route, String body) {
        // Opens the route first, then hands the resulting screen to the overload that writes the
        // comment.
        comment(OrderSupport.route(route), body);
    }

    private static void comment(ContainerActivity_ write, String body) {
        ((EditText) write.findViewById(R.id.write_comment_body)).setText(body);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        write.findViewById(R.id.write_comment_publish).performClick();
        // A finished write screen means the publish went through, so a caller can read the server
        // state right after.
        JobSupport.idleUntil(write::isFinishing);
    }

    private static View firstRow(ContainerActivity_ mine, String body) {
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.recyclerView);
        View root = mine.getWindow().getDecorView();
        JobSupport.idleUntil(() -> {
            // The decor view is laid out again on each poll, because the RecyclerView only creates
            // its child rows during layout.
            OrderSupport.layout(root);
            // The first child can exist before its body view or text is bound, so all three parts
            // are checked before the row is returned.
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.list_comment_tv_body) != null
                    && body.equals(text(list.getChildAt(0), R.id.list_comment_tv_body));
        });
        return list.getChildAt(0);
    }

    @Test
    public void myCommentsListTheCommentAndItsFollowUp() {
        // A first comment passes empty replycomment_id and comment_id, which marks it as a new
        // comment on order S2016070400001.
        comment("ylmg://write_comment?title=发表评价&order_sn=S2016070400001&replycomment_id=&comment_id=&g_id=2&activityType=1", "很好用");

        ContainerActivity_ mine = OrderSupport.route("ylmg://my_comment");
        View row = firstRow(mine, "很好用");
        assertEquals("丝绒哑光口红", text(row, R.id.list_comment_tv_title));
        assertEquals("订单号：S2016070400001", text(row, R.id.list_comment_tv_order));
        // With no follow-up yet, the row offers the add button and hides the reply block.
        assertTrue(shown(row, R.id.lin_comment_add));
        assertFalse(shown(row, R.id.list_comment_lin_replay));

        row.findViewById(R.id.list_comment_add_btn).performClick();
        ContainerActivity_ followUp = OrderSupport.open(OrderSupport.started(ContainerActivity_.class));
        String route = followUp.getIntent().getStringExtra("url");
        // The id of the comment just written is read from user 1001's first order on the server.
        String commentId = StubServer.orders("1001").get(0).get("comment_id").getAsString();
        assertTrue(route, route.startsWith("ylmg://write_comment?title=追加评价&"));
        // The id is framed by & on both sides, so a longer id that only starts with the same
        // digits does not match.
        assertTrue(route, route.contains("&comment_id=" + commentId + "&"));
        comment(followUp, "用了一周还不错");

        // All screens are closed so the list is built again and reads the follow-up from the
        // server.
        OrderSupport.closeAll();
        row = firstRow(OrderSupport.route("ylmg://my_comment"), "很好用");
        // After the follow-up, the row shows the reply block with its text, and the add button is
        // gone.
        assertTrue(shown(row, R.id.list_comment_lin_replay));
        assertFalse(shown(row, R.id.lin_comment_add));
        assertEquals("用了一周还不错", text(row, R.id.list_comment_tv_body_replys));
    }

    @Test
    public void aCommentedAndFollowedUpOrderCanBeDeletedFromItsDetail() {
        // This variant passes 0 instead of empty strings for the two ids of a first comment.
        comment("ylmg://write_comment?title=发表评价&order_sn=S2016070400001&replycomment_id=0&comment_id=0&g_id=2&activityType=1", "不错");
        String commentId = StubServer.orders("1001").get(0).get("comment_id").getAsString();
        comment("ylmg://write_comment?title=追加评价&order_sn=S2016070400001&comment_id=" + commentId + "&g_id=2&activityType=1", "追评");

        ContainerActivity_ detail = OrderSupport.route("ylmg://order_detail?orderSn=S2016070400001");
        View screen = detail.getWindow().getDecorView();
        JobSupport.idleUntil(() -> "交易成功".equals(text(screen, R.id.tvOrderStatus)));
        // Once the order has both a comment and a follow-up, the detail page no longer offers the
        // comment button.
        assertFalse(shown(screen, R.id.btnOrderComment));
        screen.findViewById(R.id.btnOrderDelete).performClick();
        OrderSupport.toast("订单删除成功");
        assertTrue(detail.isFinishing());
        // After the delete, user 1001 has three orders left on the server.
        assertEquals(3, StubServer.orders("1001").size());
    }
}

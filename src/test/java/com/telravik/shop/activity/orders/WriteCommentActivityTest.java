package com.telravik.shop.activity.orders;

import static com.telravik.shop.OrderSupport.started;
import static com.telravik.shop.OrderSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telravik.shop.OrderSupport;
import com.telravik.shop.R;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The older comment screen (WriteCommentActivity) and its points dialog (PointDialogActivity). */
@RunWith(RobolectricTestRunner.class)
public class WriteCommentActivityTest {

    @Before
    public void setUp() throws Exception {
        OrderSupport.servedAndLoggedIn();
    }

    @After
    public void tearDown() {
        OrderSupport.closeAll();
    }

    private static WriteCommentActivity open() {
        GlobelVariable.comment_title = "评价"; // what the opener sets before starting it
        return OrderSupport.open(new Intent(RuntimeEnvironment.getApplication(), WriteCommentActivity.class)
                .putExtra("order_sn", "S2016070400001").putExtra("comment_id", "").putExtra("name", "丝绒哑光口红")
                .putExtra("img_url", "https://api.shop.example/img/g2.png").putExtra("goods_url", "http://www.shop.example/appactivitynew/goodsDetail?id=2")
                .putExtra("activityType", "1"));
    }

    @Test
    public void olderCommentIsSavedAndItsPointsAreShown() {
        WriteCommentActivity write = open();
        int points = StubServer.user("1001").get("user_jifen").getAsInt();
        write.findViewById(R.id.lowcoment).performClick();
        ((EditText) write.findViewById(R.id.Write_comment_body)).setText("很满意");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        write.findViewById(R.id.write_comment_publish).performClick();

        PointDialogActivity dialog = OrderSupport.open(started(PointDialogActivity.class));
        assertEquals("评价成功", text(dialog.getWindow().getDecorView(), R.id.dialog_integrate_tile));
        assertEquals("+10 积分", dialog.getIntent().getStringExtra("content"));
        assertTrue(write.isFinishing());
        assertEquals(points + 10, StubServer.user("1001").get("user_jifen").getAsInt());
        JsonObject order = StubServer.orders("1001").get(0);
        assertTrue(order.has("comment_id") && !order.get("comment_id").getAsString().isEmpty());
        JsonObject comment = StubServer.state("comments").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("-1", comment.get("rate").getAsString()); // 差评, as sent
        assertEquals("", comment.get("star").getAsString());
        dialog.findViewById(R.id.iv_close).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        WriteCommentActivity write = open();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        write.findViewById(R.id.write_comment_publish).performClick();
        OrderSupport.assertToast("评论内容不能为空");
        assertTrue(!OrderSupport.sent("saveComment"));
    }
}

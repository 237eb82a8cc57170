/*
 * Tests the older comment screen: publishing with a rating, pictures, anonymity or sharing, and
 * the points dialog that follows. open sets the static comment title and starts the screen with
 * the extras its opener passes. pickPictures answers the picture picker with PNG files of given
 * colours. file reads a URL's bytes, both to compare stored thumbnails and to call the stub
 * server's interface directly. Results are read from the server's comments state, the user's
 * points and the requests it received.
 */
package com.telravik.shop.activity.orders;

import static com.telravik.shop.OrderSupport.started;
import static com.telravik.shop.OrderSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telravik.shop.JobSupport;
import com.telravik.shop.OrderSupport;
import com.telravik.shop.R;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.stubs.server.StubServer;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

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
        // The default order is one the server accepts comments for.
        return open("S2016070400001");
    }

    private static WriteCommentActivity open(String orderSn) {
        GlobelVariable.comment_title = "评价"; // what the opener sets before starting it
        return OrderSupport.open(new Intent(RuntimeEnvironment.getApplication(), WriteCommentActivity.class)
                .putExtra("order_sn", orderSn).putExtra("comment_id", "").putExtra("name", "丝绒哑光口红")
                .putExtra("img_url", "https://api.shop.example/img/g2.png").putExtra("goods_url", "http://www.shop.example/appactivitynew/goodsDetail?id=2")
                .putExtra("activityType", "1"));
    }

    /** Taps the grid's add cell and answers the picture picker with one PNG file of each colour (RGB). */
    private static void pickPictures(WriteCommentActivity write, int... colours) throws Exception {
        GridView grid = (GridView) write.findViewById(R.id.noScrollgridview);
        // Cell 0 of the grid is the add cell while no picture has been chosen.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.child_iv).performClick();
        // The picker is the next activity started for a result; its intent is passed back to
        // receiveResult below.
        ShadowActivity.IntentForResult pick = shadowOf(write).getNextStartedActivityForResult();
        ArrayList<String> chosen = new ArrayList<>();
        for (int colour : colours) {
            // Each file is a 40 x 30 image filled with one colour, so files of different colours
            // differ in their bytes.
            BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 40; x++) {
                for (int y = 0; y < 30; y++) {
                    image.setRGB(x, y, colour);
                }
            }
            // Names are numbered by the list size, so two colours give comment0.png and
            // comment1.png and no file overwrites another.
            File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "comment" + chosen.size() + ".png");
            ImageIO.write(image, "png", png);
            chosen.add(png.getPath());
        }
        // The result uses the picker's own extra names, and the list holds the file paths in the
        // order the colours were given.
        shadowOf(write).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("intent_selected_picture", chosen)
                .putExtra("isRemoveHis", false));
    }

    private static byte[] file(String url) throws Exception {
        // Opens the URL, reads everything, and closes the stream through try-with-resources.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void olderCommentIsSavedAndItsPointsAreShown() {
        WriteCommentActivity write = open();
        int points = StubServer.user("1001").get("user_jifen").getAsInt();
        // The low rating is stored as rate "-1" with an empty star, as checked below.
        write.findViewById(R.id.lowcoment).performClick();
        ((EditText) write.findViewById(R.id.Write_comment_body)).setText("很满意");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        write.findViewById(R.id.write_comment_publish).performClick();

        PointDialogActivity dialog = OrderSupport.open(started(PointDialogActivity.class));
        assertEquals("评价成功", text(dialog.getWindow().getDecorView(), R.id.dialog_integrate_tile));
        // The dialog shows the points earned, and the same 10 points are added to user_jifen on
        // the server.
        assertEquals("+10 积分", dialog.getIntent().getStringExtra("content"));
        assertTrue(write.isFinishing());
        assertEquals(points + 10, StubServer.user("1001").get("user_jifen").getAsInt());
        JsonObject order = StubServer.orders("1001").get(0);
        // The commented order gets a non-empty comment_id.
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
        // No saveComment request reached the server.
        assertTrue(!OrderSupport.sent("saveComment"));
    }

    @Test
    public void aCommentWithTwoPicturesKeepsBothPictures() throws Exception {
        WriteCommentActivity write = open();
        pickPictures(write, 0xff0000, 0x0000ff);
        ((EditText) write.findViewById(R.id.Write_comment_body)).setText("很满意");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        write.findViewById(R.id.write_comment_publish).performClick();

        started(PointDialogActivity.class);
        JsonArray imgs = StubServer.state("comments").getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("imgs");
        assertEquals(2, imgs.size());
        // Red and blue files differ in bytes, so matching thumbnails would mean the first picture
        // was stored twice.
        assertFalse(Arrays.equals(file(imgs.get(0).getAsJsonObject().get("thumbnail_b").getAsString()),
                file(imgs.get(1).getAsJsonObject().get("thumbnail_b").getAsString()))); // the second is not the first again
    }

    @Test
    public void anAnonymousCommentWithAPictureIsSentAnonymous() throws Exception {
        WriteCommentActivity write = open();
        // The cb_ignore checkbox marks the comment anonymous; the sent check then looks for
        // isHiddenName=1 in the saveComment request.
        write.findViewById(R.id.cb_ignore).performClick();
        pickPictures(write, 0xff0000);
        ((EditText) write.findViewById(R.id.Write_comment_body)).setText("很满意");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        write.findViewById(R.id.write_comment_publish).performClick();

        started(PointDialogActivity.class);
        assertTrue(OrderSupport.sent("saveComment", "isHiddenName=1"));
    }

    @Test
    public void aCommentPublishedAgainAfterARefusalSavesItsPictureOnce() throws Exception {
        // The server refuses comments on this order until receipt is confirmed.
        WriteCommentActivity write = open("S2016070300001"); // shipped, not yet received
        pickPictures(write, 0xff0000);
        ((EditText) write.findViewById(R.id.Write_comment_body)).setText("很满意");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        write.findViewById(R.id.write_comment_publish).performClick();
        OrderSupport.assertToast("确认收货后才能评价");

        // Confirms receipt by calling the server's orderReceipt action directly with the user's
        // ticket, without any screen.
        file("https://api.shop.example/interface?action=orderReceipt&order_sn=S2016070300001&uid=1001&ticket=" + StubServer.ticket("1001"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        write.findViewById(R.id.write_comment_publish).performClick();
        started(PointDialogActivity.class);
        JsonArray comments = StubServer.state("comments").getAsJsonArray();
        JsonObject comment = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals("S2016070300001", comment.get("order_sn").getAsString());
        // Two publishes with one picked picture must leave exactly one stored image on the new
        // comment.
        assertEquals(1, comment.getAsJsonArray("imgs").size());
    }

    @Test
    public void aSharedCommentLeavesNoShareListenerWhenTheScreenCloses() {
        JobSupport.installWeChat();
        // Clears the static record of shares, so the wait below sees only this publish.
        ShareAction.shared.clear();
        GlobelVariable.comment_title = "评价";
        // Built through a controller instead of OrderSupport.open, so the test can drive pause,
        // stop and destroy itself.
        ActivityController<WriteCommentActivity> controller = Robolectric.buildActivity(WriteCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WriteCommentActivity.class).putExtra("order_sn", "S2016070400001")
                        .putExtra("comment_id", "").putExtra("name", "丝绒哑光口红").putExtra("img_url", "https://api.shop.example/img/g2.png")
                        .putExtra("goods_url", "http://www.shop.example/appactivitynew/goodsDetail?id=2").putExtra("activityType", "1")).setup();
        WriteCommentActivity write = controller.get();
        ((CheckBox) write.findViewById(R.id.cb_share)).setChecked(true);
        ((EditText) write.findViewById(R.id.Write_comment_body)).setText("很满意");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        write.findViewById(R.id.write_comment_publish).performClick();
        // Waits until the share has been recorded, so the share listener exists before the screen
        // is torn down.
        JobSupport.idleUntil(() -> !ShareAction.shared.isEmpty());
        controller.pause().stop().destroy();
        // After destroy, no receiver registered for the "moon.share.sucess" action may remain.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction("moon.share.sucess")).count());
    }
}

/*
 * Exercises the write_comment route against the stub server for a logged-in user. open builds the
 * route for an order. type and publish fill the body and press publish. pickPicture answers the
 * picture picker with a real PNG file. comment then finds the saved comment in the server state by
 * order_sn. The tests cover a full comment with a tag, four stars, text and a picture; a two-line
 * body; the empty and over-long body checks; and a refused save that removes the picture it had
 * already uploaded. OrderSupport sets up the servers and login before each test and closes the
 * screens after it.
 */
package com.telravik.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telravik.shop.JobSupport;
import com.telravik.shop.OrderSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.personal.SelectPictureActivity;
import com.telravik.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** Writing a comment or a follow-up (route write_comment): tags, stars, text, one picture. */
@RunWith(RobolectricTestRunner.class)
public class WriteCommentFragmentTest {

    /**
     * Holds the container that open created; the helpers read its views.
     */
    private ContainerActivity_ screen;

    @Before
    public void setUp() throws Exception {
        OrderSupport.servedAndLoggedIn();
    }

    @After
    public void tearDown() {
        OrderSupport.closeAll();
    }

    /** The route the 待评价 row opens for an order. */
    private void open(String orderSn, String commentId) {
        // An empty comment_id makes this a new comment, and replycomment_id is always sent empty
        // here.
        screen = OrderSupport.route("ylmg://write_comment?title=发表评价&img_url=https://api.shop.example/img/g2.png&name=丝绒哑光口红&order_sn="
                + orderSn + "&replycomment_id=&comment_id=" + commentId + "&g_id=2&pos=0&activityType=1");
    }

    private void type(String body) {
        ((EditText) screen.findViewById(R.id.write_comment_body)).setText(body);
    }

    private void publish() {
        // Moves the shadow clock two seconds ahead before each tap, so each publish lands at a
        // later time than the one before.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        screen.findViewById(R.id.write_comment_publish).performClick();
    }

    /** Taps the camera button and answers the picture picker with one PNG file. */
    private void pickPicture() throws Exception {
        // A real 40x30 RGB image is written to the cache dir, so the fragment has a decodable file
        // to show and upload.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "comment.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(screen.getApplication()).checkActivities(true); // a screen the manifest lacks throws
        screen.findViewById(R.id.imagebutton_comment_camara).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // Because activity checking is on, reaching this line also shows the picker activity is
        // declared.
        assertEquals(SelectPictureActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(png.getPath());
        // The result returns the chosen path list under intent_selected_picture, with isRemoveHis
        // false and an empty from list. The wait that follows ends once the picture grid holds
        // exactly one child.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("intent_selected_picture", chosen)
                .putExtra("isRemoveHis", false).putExtra("from", new ArrayList<String>()));
        JobSupport.idleUntil(() -> ((ViewGroup) screen.findViewById(R.id.gridlayout_pic)).getChildCount() == 1);
    }

    private static JsonObject comment(String orderSn) {
        // A linear scan returns the first comment whose order_sn matches, or null when none does,
        // which the refused-save test relies on.
        for (com.google.gson.JsonElement c : StubServer.state("comments").getAsJsonArray()) {
            if (orderSn.equals(c.getAsJsonObject().get("order_sn").getAsString())) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void commentWithATagFourStarsTextAndAPicture() throws Exception {
        open("S2016070400001", "");
        ViewGroup tags = (ViewGroup) screen.findViewById(R.id.comment_tags_gridlayout);
        // Three tags load from the server, and the second one, at index 1, is checked.
        JobSupport.idleUntil(() -> tags.getChildCount() == 3);
        CheckBox second = (CheckBox) tags.getChildAt(1).findViewById(R.id.text);
        assertEquals("物流很快", second.getText().toString());
        second.setChecked(true);
        ((ViewGroup) screen.findViewById(R.id.list_comment_ratingbar)).getChildAt(3).performClick();
        assertEquals("比较满意，仍可改善", OrderSupport.text(screen.getWindow().getDecorView(), R.id.list_comment_tv_show));
        type("颜色很正，很好用");
        pickPicture();
        publish();
        OrderSupport.toast("评价成功");
        assertTrue(screen.isFinishing());

        JsonObject c = comment("S2016070400001");
        assertEquals("4", c.get("star").getAsString());
        assertEquals("颜色很正，很好用", c.get("body").getAsString());
        // Tags are saved by id, so the checked second tag is stored as ["2"].
        assertEquals("[\"2\"]", c.get("tags").toString());
        assertEquals(1, c.getAsJsonArray("imgs").size());
        // The order on the server now points at the new comment's id, and the order list is then
        // opened to check the order's state text.
        assertEquals(c.get("id").getAsString(), StubServer.orders("1001").get(0).get("comment_id").getAsString());
        ContainerActivity_ orders = OrderSupport.route("ylmg://order_main?index=0");
        assertEquals("交易成功", OrderSupport.text(OrderSupport.orderTab(orders, 0, 4).get(0), R.id.tvState));
        OrderSupport.orderTab(orders, 4, 0);
    }

    @Test
    public void aBodyOfTwoLinesIsSavedAsTyped() {
        open("S2016070400001", "");
        type("颜色很正\n会再买");
        publish();
        OrderSupport.toast("评价成功");
        // The newline survives the round trip unchanged.
        assertEquals("颜色很正\n会再买", comment("S2016070400001").get("body").getAsString());
    }

    @Test
    public void anEmptyOrTooLongBodyIsNotSent() {
        open("S2016070400001", "");
        publish();
        OrderSupport.assertToast("评论内容不能为空");
        StringBuilder longText = new StringBuilder();
        // 201 characters is one over the limit, so the counter shows 200 - 201 = -1 remaining.
        for (int k = 0; k < 201; k++) {
            longText.append('好');
        }
        type(longText.toString());
        assertEquals("-1/200", OrderSupport.text(screen.getWindow().getDecorView(), R.id.tv_feedback_restnum));
        publish();
        OrderSupport.assertToast("评价内容最大长度200");
        // Neither refused publish reached the saveComment call.
        assertFalse(OrderSupport.sent("saveComment"));
    }

    @Test
    public void aRefusedSaveRemovesTheUploadedPicture() throws Exception {
        open("S2016070300001", ""); // shipped, not yet received
        type("还没到");
        pickPicture();
        publish();
        // The picture upload went through before the save was refused. The fragment then sent
        // removeCommentPic, left no comment on the server, and still closed.
        OrderSupport.toast("评价失败，请稍后重试");
        assertTrue(OrderSupport.sent("uploadCommentPic"));
        assertTrue(OrderSupport.sent("removeCommentPic"));
        assertEquals(null, comment("S2016070300001"));
        assertTrue(screen.isFinishing());
    }
}

/*
 * Robolectric tests of several personal screens, each built directly from an intent after setUp
 * logs in 13800000001. Tests that need particular data replace a named StubServer state, such as
 * messages or comments, before building the screen, then poll with JobSupport.idleUntil until the
 * list fills. The helpers count adapter rows past header views, tap rows and the 查看更多 footer, look
 * for a page in the stub's request log, and drain started intents down to an expected screen. Web
 * pages are checked through the WebView shadow's last loaded URL, and the WeChat share through
 * ShareAction.shared.
 */
package com.telravik.shop.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.main.NewGoodsActivity;
import com.telravik.shop.activity.orders.WaittingOrderDetailActivity;
import com.telravik.shop.activity.service.ShadowNativeMemoryChunk;
import com.telravik.shop.bean.ActivityJsBean;
import com.telravik.shop.utility.ImageItem;
import com.telravik.stubs.server.StubServer;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/** The older personal screens (by intent): old message centre, my comments, sale news, QR code pages, customer-service web page. */
@RunWith(RobolectricTestRunner.class)
public class OlderPersonalScreensTest {

    @Before
    public void setUp() {
        JobSupport.servers();
        JobSupport.logIn("13800000001", "abc12345");
    }

    /**
     * Counts only the wrapped data rows when the list has headers or footers. A result of -1 means
     * there is no adapter yet, which keeps that case apart from an empty list's 0.
     */
    private static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        return a == null ? -1 : a.getCount();
    }

    /** Taps row k of a list that has one header view (positions are one ahead). */
    private static void tapRow(ListView list, int k) {
        list.performItemClick(null, k + list.getHeaderViewsCount(), 0);
    }

    /** A comment of uid 1001 on goods 2 with this many pictures and no replies, as the server keeps it. */
    private static JsonObject comment(String id, int pictures) {
        // Picture URLs join the id and the picture index, so comment "3" with 2 pictures gets p30
        // and p31, with both sizes pointing at the same file. The body "评价"+id lets a test find
        // the row by its text.
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("uid", "1001");
        c.addProperty("order_sn", "S2016070400001");
        c.addProperty("g_id", "2");
        c.addProperty("star", "4");
        c.addProperty("body", "评价" + id);
        c.add("tags", new JsonArray());
        JsonArray imgs = new JsonArray();
        for (int k = 0; k < pictures; k++) {
            JsonObject img = new JsonObject();
            img.addProperty("thumbnail_s", "https://api.shop.example/files/p" + id + k);
            img.addProperty("thumbnail_b", "https://api.shop.example/files/p" + id + k);
            imgs.add(img);
        }
        c.add("imgs", imgs);
        c.addProperty("addtime", "2016-07-06 10:00:00");
        c.add("replys", new JsonArray());
        return c;
    }

    /** Taps the list's 查看更多 footer; the screen asks for the next page two seconds later. */
    private static void loadMore(ListView list) {
        ListAdapter a = list.getAdapter();
        // The footer is the last item of the full adapter, whose count includes headers and
        // footers. Its first child must read 查看更多 before it is tapped.
        android.view.ViewGroup footer = (android.view.ViewGroup) a.getView(a.getCount() - 1, null, list);
        assertEquals("查看更多", ((TextView) footer.getChildAt(0)).getText().toString());
        footer.getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    private static boolean asked(String action, int page) {
        for (String line : StubServer.requests()) {
            // Request lines look like "POST action … page=[n] …". The spaces around both parts
            // stop page 1 from matching page=[10] and stop the action from matching a longer name.
            if (line.startsWith("POST " + action + " ") && line.contains(" page=[" + page + "] ")) {
                return true;
            }
        }
        return false;
    }

    private static Intent started(Class<?> c) {
        Intent i = JobSupport.nextStarted();
        // Intents for other screens are discarded on the way, so a later call cannot see them. A
        // null means the queue ran out without the wanted screen.
        while (i != null && !i.getComponent().getClassName().equals(c.getName())) {
            i = JobSupport.nextStarted();
        }
        assertTrue("no " + c.getSimpleName(), i != null);
        return i;
    }

    @Test
    public void messageCentreListsMessagesAndOpensAnOrderMessage() {
        JsonArray messages = StubServer.state("messages").getAsJsonArray();
        // deepCopy keeps the edits below from changing the first stored message.
        JsonObject order = messages.get(0).getAsJsonObject().deepCopy();
        order.addProperty("id", "4");
        order.addProperty("type", "1");
        order.addProperty("msg", "您的订单已付款");
        order.addProperty("data", "S2016070200001");
        // The stub held three messages, so the added one makes four rows.
        messages.add(order);
        StubServer.setState("messages", messages);
        MessCenter2Activity screen = Robolectric.buildActivity(MessCenter2Activity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.xListView_detail_month);
        JobSupport.idleUntil(() -> rows(list) == 4);
        tapRow(list, 0); // newest first
        // The order message's data field arrives as the order_sn extra.
        assertEquals("S2016070200001", started(WaittingOrderDetailActivity.class).getStringExtra("order_sn"));
    }

    @Test
    public void myCommentsListTheUsersCommentsAndOpenTheirPictures() {
        JsonObject c = new JsonObject();
        c.addProperty("id", "9");
        c.addProperty("uid", "1001");
        c.addProperty("order_sn", "S2016070400001");
        c.addProperty("g_id", "2");
        c.addProperty("star", "4");
        c.addProperty("body", "颜色很正");
        c.add("tags", new JsonArray());
        JsonArray imgs = new JsonArray();
        JsonObject img = new JsonObject();
        img.addProperty("thumbnail_s", "https://api.shop.example/files/p1");
        img.addProperty("thumbnail_b", "https://api.shop.example/files/p1");
        imgs.add(img);
        c.add("imgs", imgs);
        c.addProperty("addtime", "2016-07-06 10:00:00");
        c.add("replys", new JsonArray());
        JsonArray comments = new JsonArray();
        comments.add(c);
        StubServer.setState("comments", comments);

        MyCommentActivity screen = Robolectric.buildActivity(MyCommentActivity.class, new Intent().putExtra("level", "黄金会员")).setup().get();
        // The level extra is shown exactly as given.
        assertEquals("黄金会员", ((TextView) screen.findViewById(R.id.person_rank)).getText().toString());
        ListView list = (ListView) screen.findViewById(R.id.Mycoment_query_listview);
        JobSupport.idleUntil(() -> rows(list) == 1);
        // Waits until at least one data row is laid out below the header.
        JobSupport.idleUntil(() -> list.getChildCount() > list.getHeaderViewsCount());
        // A child index is the adapter position minus the first visible position, and the first
        // data row sits at position getHeaderViewsCount().
        android.view.ViewGroup row = (android.view.ViewGroup) list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertEquals("颜色很正", ((TextView) row.findViewById(R.id.list_coment_txt_body)).getText().toString());
        assertEquals("订单号：S2016070400001", ((TextView) row.findViewById(R.id.list_coment_txt_order)).getText().toString());
        // the user taps the shown picture in the row as the list laid it out
        android.view.View cell = ((GridView) row.findViewById(R.id.list_coment_gridview)).getChildAt(0);
        // The cell's own rect is moved into the row's coordinates. The touch therefore lands where
        // the grid drew the picture and goes through the grid's touch handling rather than a
        // direct click.
        android.graphics.Rect pic = new android.graphics.Rect();
        cell.getDrawingRect(pic);
        row.offsetDescendantRectToMyCoords(cell, pic);
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            row.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, pic.centerX(), pic.centerY(), 0));
        }
        // Runs the posted click before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The viewer receives the comment's picture URLs as {"imgs":[...]}.
        assertEquals("{\"imgs\":[\"https://api.shop.example/files/p1\"]}", started(ShowImageActiviy.class).getStringExtra("param"));
    }

    @Test
    public void myCommentsPulledWithTwoFingersRefreshOnlyWhenReleased() {
        MyCommentActivity screen = Robolectric.buildActivity(MyCommentActivity.class, new Intent().putExtra("level", "黄金会员")).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.Mycoment_query_listview);
        JobSupport.idleUntil(() -> list.getChildCount() > 0);
        // The first child of the list's first row holds the header text checked below.
        TextView header = (TextView) ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(0);
        android.view.MotionEvent.PointerProperties[] props = new android.view.MotionEvent.PointerProperties[2];
        android.view.MotionEvent.PointerCoords[] coords = new android.view.MotionEvent.PointerCoords[2];
        for (int k = 0; k < 2; k++) {
            props[k] = new android.view.MotionEvent.PointerProperties();
            props[k].id = k;
            coords[k] = new android.view.MotionEvent.PointerCoords();
            // Finger 0 sits at (100,400) and finger 1 at (200,400) for both two-pointer events.
            coords[k].x = 100 + 100 * k;
            coords[k].y = 400;
        }
        // Encodes pointer index 1 into the action, so ACTION_POINTER_DOWN | second and
        // ACTION_POINTER_UP | second refer to the second finger.
        int second = 1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // one finger pulls the list down past the refresh distance, a second finger touches, both lift
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 100, 400, 0));
        // This obtain overload takes pointer count 2 and the two arrays. These are followed by
        // meta state, button state, x and y precision of 1, and device, edge flags, source and
        // flags all set to 0.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_POINTER_DOWN | second, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // With two fingers down after a 300-pixel pull, the header offers to refresh on release.
        assertEquals("松开刷新数据", header.getText().toString());
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 30, android.view.MotionEvent.ACTION_POINTER_UP | second, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 40, android.view.MotionEvent.ACTION_UP, 100, 400, 0));
        // Only after the second finger lifts and the first is released does the header show the
        // refresh in progress.
        assertEquals("正在刷新...", header.getText().toString());
    }

    @Test
    public void saleNewsOpenTheirPageAndTheDetailLoadsItsUrl() {
        SaleActivity sale = Robolectric.buildActivity(SaleActivity.class).setup().get();
        ListView list = (ListView) sale.findViewById(R.id.xlistview_sale);
        JobSupport.idleUntil(() -> rows(list) == 1);
        tapRow(list, 0);
        // Tapping the single sale opens NewGoodsActivity with the sale's URL. The detail screen
        // then loads whatever URL it is given as sale_detail_url.
        assertEquals("http://www.shop.example/sale/1", started(NewGoodsActivity.class).getStringExtra("url"));

        SaleDetailActivity detail = Robolectric.buildActivity(SaleDetailActivity.class,
                new Intent().putExtra("sale_detail_url", "http://www.shop.example/sale/1")).setup().get();
        assertEquals("http://www.shop.example/sale/1", shadowOf((WebView) detail.findViewById(R.id.sale_webView)).getLastLoadedUrl());
    }

    /**
     * Robolectric shadows apply only to instrumented classes, so Fresco's imagepipeline memory
     * package is instrumented for ShadowNativeMemoryChunk to take effect.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // under legacy graphics the drawee never turns visible, so never asks for its picture
    @Config(shadows = ShadowNativeMemoryChunk.class, instrumentedPackages = "com.facebook.imagepipeline.memory")
    public void qrCodeSharesTheInviteLinkThroughWeChat() {
        JobSupport.installWeChat();
        // ShareAction.shared is a static list, so it is emptied before the screen can share.
        ShareAction.shared.clear();
        TwoDimenCodeActivity code = Robolectric.buildActivity(TwoDimenCodeActivity.class).setup().get();
        JobSupport.idleUntil(() -> code.findViewById(R.id.llayoutShare).getVisibility() == View.VISIBLE
                && code.findViewById(R.id.btn_save).getVisibility() == View.VISIBLE); // the code picture is set
        code.findViewById(R.id.llayoutSharelink).performClick();
        JobSupport.idleUntil(() -> !ShareAction.shared.isEmpty());
        ShareAction shared = ShareAction.shared.get(0);
        assertEquals(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE, shared.getPlatform());
        // uid 1001 appears as the from parameter of the invite link.
        assertEquals("http://www.shop.example/app/download?from=1001", ((com.umeng.socialize.media.UMWeb) shared.getMedia()).toUrl());
        assertEquals("小明邀请你一起来逛", shared.getText());
    }

    @Test
    public void albumPickerMarksThePickedPicture() {
        TwoCodePicActivity album = Robolectric.buildActivity(TwoCodePicActivity.class).setup().get();
        // The album grid only needs an adapter here. The picking itself is tested on
        // TwoCodeImageActivity, with two pictures passed as EXTRA_IMAGE_LIST.
        assertTrue(((GridView) album.findViewById(R.id.twocodepic_gridview)).getAdapter() != null);
        ArrayList<ImageItem> pictures = new ArrayList<>();
        for (String name : new String[]{"a", "b"}) {
            ImageItem item = new ImageItem();
            item.imagePath = "/sdcard/DCIM/" + name + ".jpg";
            // Thumbnail and image use the same path, and the grid counts both items without these
            // files being created.
            item.thumbnailPath = item.imagePath;
            pictures.add(item);
        }
        TwoCodeImageActivity pick = Robolectric.buildActivity(TwoCodeImageActivity.class,
                new Intent().putExtra(TwoCodeImageActivity.EXTRA_IMAGE_LIST, pictures)).setup().get();
        GridView grid = (GridView) pick.findViewById(R.id.twocode_image_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // getView builds cell 1 detached from the grid. Clicking its first child marks that
        // picture, and the button then counts it as 完成(1).
        android.view.ViewGroup cell = (android.view.ViewGroup) grid.getAdapter().getView(1, null, grid);
        cell.getChildAt(0).performClick();
        assertEquals("完成(1)", ((TextView) pick.findViewById(R.id.twocode_image_bt)).getText().toString());
    }

    @Test
    public void customServicePageLoadsTheAskedPage() {
        CustomServiceActivity service = Robolectric.buildActivity(CustomServiceActivity.class,
                new Intent().putExtra("tab", 2).putExtra("type", "myLevel").putExtra("url", "http://act.mall.example/level")).setup().get();
        WebView web = (WebView) ((com.handmark.pulltorefresh.library.PullToRefreshWebView) service.findViewById(R.id.custom_webview)).getRefreshableView();
        // The uid of the logged-in account is added as a query, turning …/level into
        // …/level?uid=1001.
        assertEquals("http://act.mall.example/level?uid=1001", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void customServicePageAnswersTheVersionAndStillResumes() {
        ActivityController<CustomServiceActivity> controller = Robolectric.buildActivity(CustomServiceActivity.class).setup();
        WebView web = (WebView) ((com.handmark.pulltorefresh.library.PullToRefreshWebView) controller.get().findViewById(R.id.custom_webview)).getRefreshableView();
        ((ActivityJsBean) shadowOf(web).getJavascriptInterface("jsObj")).getVersion();
        // The page's jsObj bridge is called above as page script would call it. Its answer, loaded
        // as a javascript: URL, shows once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:sendVersionToJs("));
        // After pause and resume, the last loaded URL is the college page.
        controller.pause().resume();
        assertEquals("http://act.mall.example/college", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void customServicePageHandsLinksToOtherSitesToTheBrowser() {
        CustomServiceActivity service = Robolectric.buildActivity(CustomServiceActivity.class).setup().get();
        WebView web = (WebView) ((com.handmark.pulltorefresh.library.PullToRefreshWebView) service.findViewById(R.id.custom_webview)).getRefreshableView();
        // A link on act.mall.example is handled (true) and loaded in the WebView itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://act.mall.example/college/2"));
        assertEquals("http://act.mall.example/college/2", shadowOf(web).getLastLoadedUrl());

        // A link on another host is also handled, but the WebView keeps its last URL and an
        // ACTION_VIEW intent carries the link out instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.help.example/article/1"));
        assertEquals("http://act.mall.example/college/2", shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.help.example/article/1", browser.getDataString());
    }

    @Test
    public void myCommentsAskForAFailedPageAgainOnTheNextLoadMore() {
        JsonArray comments = new JsonArray();
        // Fifteen comments fill a first page of ten rows and leave five for page 2.
        for (int k = 1; k <= 15; k++) {
            comments.add(comment(String.valueOf(k), 0));
        }
        StubServer.setState("comments", comments);
        MyCommentActivity screen = Robolectric.buildActivity(MyCommentActivity.class, new Intent().putExtra("level", "黄金会员")).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.Mycoment_query_listview);
        JobSupport.idleUntil(() -> rows(list) == 10);

        StubServer.setState("comments", new JsonObject()); // the server fails the next request
        loadMore(list);
        JobSupport.idleUntil(() -> asked("userComments", 2));
        // Waits one second of wall-clock time, not looper time, so the failing page-2 request is
        // answered before the comments are restored.
        long answered = System.currentTimeMillis() + 1000;
        JobSupport.idleUntil(() -> System.currentTimeMillis() > answered);
        StubServer.setState("comments", comments);
        loadMore(list);
        // Stops on either outcome. Fifteen rows (ten plus five) means page 2 was asked for again,
        // while a request for page 3 would mean the failed page was passed over.
        JobSupport.idleUntil(() -> rows(list) == 15 || asked("userComments", 3));
        assertEquals(15, rows(list));
    }

    @Test
    public void eachCommentRowKeepsItsOwnPicturesWhenLaidOutAgain() {
        JsonArray comments = new JsonArray();
        // Comment 1 has two pictures and comment 2 has one. A first-row grid showing two cells
        // would therefore be holding the other row's pictures.
        comments.add(comment("1", 2));
        comments.add(comment("2", 1)); // newest: the first row
        StubServer.setState("comments", comments);
        MyCommentActivity screen = Robolectric.buildActivity(MyCommentActivity.class, new Intent().putExtra("level", "黄金会员")).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.Mycoment_query_listview);
        JobSupport.idleUntil(() -> rows(list) == 2);
        com.telravik.shop.OrderSupport.layout(screen.getWindow().getDecorView()); // a screen tall enough for both rows
        // The last visible position is the header count plus one, so both data rows are laid out.
        assertEquals(list.getHeaderViewsCount() + 1, list.getLastVisiblePosition());
        View first = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertEquals("评价2", ((TextView) first.findViewById(R.id.list_coment_txt_body)).getText().toString());
        GridView grid = (GridView) first.findViewById(R.id.list_coment_gridview);

        grid.requestLayout(); // the first row is laid out again after the second was bound
        com.telravik.shop.OrderSupport.layout(screen.getWindow().getDecorView());
        // The grid still has one cell, as comment 2 has, after the relayout.
        assertEquals(1, grid.getChildCount());
    }
}

/*
 * Runs ChatActivity against the 53KF chat server that StubServer provides, with the app's
 * SocketIntentService holding a real connection on a background thread. setUp logs in, wipes chat
 * history and stored guest keys, finds the socket service the app started and runs its handler on
 * a daemon thread until TcpClient.channel is active; tearDown sets Config.stopped and closes the
 * channel so that thread can end. Tests read the chat by binding every adapter row afresh, read
 * what the guest sent from the server transcript, and play the agent with StubServer.kfSay. They
 * cover product cards, text, pictures both ways, failed downloads and uploads, history after
 * reopening, and the notice shown when no agent is online.
 */
package com.telravik.shop.kf53.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telravik.shop.AppConfig;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.service.ScreenShotServiceTest;
import com.telravik.shop.kf53.entity.ChatMessageHistoryDao;
import com.telravik.shop.kf53.service.SocketIntentService;
import com.telravik.shop.kf53.service.TcpClient;
import com.telravik.shop.kf53.util.Config;
import com.telravik.shop.kf53.util.DaoSessionProvider;
import com.telravik.shop.kf53.util.KfConfig;
import com.telravik.shop.kf53.view.KeyBoardViewGroup;
import com.telravik.stubs.server.StubServer;

import io.netty.channel.Channel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The 53KF customer-service chat over the socket service, against the 53KF stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Thread running the service's handler; tearDown waits for it after stopping the connection.
     */
    private Thread socket;

    @Before
    public void setUp() {
        JobSupport.servers();
        // Marks the agent online; the offline case in one test switches this to "false".
        StubServer.kf("online", null, "true");
        JobSupport.logIn("13800000001", "abc12345");
        AppConfig.userInfo = GlobalConfig.user; // what a base screen does when it shows again after the login
        // Storage permissions and a mounted state let photo picking and saving images proceed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a fresh install: no chat history and no 53KF guest yet (both are kept by process-wide singletons)
        DaoSessionProvider.getInstance(app).getDaoSession().getChatMessageHistoryDao().deleteAll();
        // Each of the three stored keys is cleared by writing null under it.
        for (String key : new String[]{"GuestID", "id6d", "72000116"}) {
            KfConfig.getPrefs(app).putString(key, null);
        }

        // the app starts the socket service at its start; it holds the 53KF connection
        Intent service = shadowOf(app).getNextStartedService();
        // Skips over other services the app started until it reaches the socket service's intent.
        while (!SocketIntentService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        // Reset before each start, since the previous test's tearDown left it true.
        Config.stopped = false;
        // an IntentService handles its intent on its own worker thread
        final SocketIntentService worker = Robolectric.buildIntentService(SocketIntentService.class, service).create().get();
        final Intent work = service;
        socket = new Thread(() -> {
            try {
                java.lang.reflect.Method handle = SocketIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                handle.setAccessible(true);
                handle.invoke(worker, work);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }, "53kf-socket");
        // Daemon, so a handler that never returns cannot keep the test JVM alive.
        socket.setDaemon(true);
        socket.start();
        // Tests begin only once the socket is connected.
        JobSupport.idleUntil(() -> TcpClient.channel != null && TcpClient.channel.isActive());
    }

    @After
    public void tearDown() throws InterruptedException {
        // The stop flag is set before the channel closes; the join then waits at most 10 s for the
        // handler to return.
        Config.stopped = true;
        Channel channel = TcpClient.channel;
        if (channel != null) {
            channel.close().syncUninterruptibly();
        }
        socket.join(10000);
    }

    private static Intent chatIntent(boolean withProduct) {
        HashMap<String, String> welcome = new HashMap<>();
        welcome.put("100001", "您好，我是云妹妹，很高兴为您服务");
        // kf_list names agent 100001, and the welcome map keyed by that id travels under an empty
        // extra name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("kf_list", "100001").putExtra("", welcome);
        // The product extras make the chat send a product card when the session opens.
        if (withProduct) {
            intent.putExtra("pid", "1").putExtra("title", "玻尿酸补水面膜").putExtra("price", "¥89.00")
                    .putExtra("imgUrl", "https://api.shop.example/img/g1.png")
                    .putExtra("url", "http://www.shop.example/appactivitynew/goodsDetail?id=1").putExtra("exParams", "");
        }
        return intent;
    }

    private static List<String> texts(View v) {
        List<String> l = new ArrayList<>();
        // Collects texts of visible, non-empty TextViews depth-first, so each row's texts come in
        // view order.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            l.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            l.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return l;
    }

    /** Each row of the chat as it is drawn. */
    private static List<View> rows(ChatActivity chat) {
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.list_view_chatfriend);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        // Each item gets a new holder and is bound by position rather than read from the
        // RecyclerView's children, so items that were never laid out are still seen.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /**
     * One line per row, each line the printed list of that row's texts.
     */
    private static String shown(ChatActivity chat) {
        StringBuilder b = new StringBuilder();
        for (View row : rows(chat)) {
            b.append(texts(row)).append('\n');
        }
        return b.toString();
    }

    /**
     * Keeps the last matching row, since a text such as the product title can appear in more than
     * one row.
     */
    private static View lastRowWith(ChatActivity chat, String text) {
        View found = null;
        for (View row : rows(chat)) {
            if (texts(row).toString().contains(text)) {
                found = row;
            }
        }
        return found;
    }

    private static List<String> guestSaid() {
        List<String> l = new ArrayList<>();
        // Reads the latest guest's transcript from the server and keeps only the guest's messages,
        // in order.
        for (JsonObject m : StubServer.kfTranscript(StubServer.kfLastGuestId())) {
            if ("guest".equals(m.get("from").getAsString())) {
                l.add(m.get("msg").getAsString());
            }
        }
        return l;
    }

    private static void say(ChatActivity chat, String text) {
        KeyBoardViewGroup bar = (KeyBoardViewGroup) chat.findViewById(R.id.ek_bar);
        // Types into the bar's input and presses send, the way a user does.
        bar.getEtChat().setText(text);
        bar.getBtnSend().performClick();
    }

    /** Picks a new photo from the album through the chat's picture button. */
    private void pickAPhoto(ChatActivity chat) throws Exception {
        // nanoTime in the name keeps each photo a distinct file.
        File photo = new File(app.getExternalFilesDir(null), "DCIM/photo_" + System.nanoTime() + ".png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a 40×30 PNG so the picker has a real image to offer.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // ScreenShotServiceTest's MediaStore provider is created under the media authority and
        // given this photo's path, which the album picker then offers at position 0.
        Robolectric.buildContentProvider(ScreenShotServiceTest.MediaStore.class).create(MediaStore.AUTHORITY).get().latest = photo.getPath();
        ((KeyBoardViewGroup) chat.findViewById(R.id.ek_bar)).getIvPhoto().performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        GridView album = JobSupport.views(picker.getWindow().getDecorView(), GridView.class).get(0);
        // Selects item 0 using a view freshly created by the album's adapter.
        album.performItemClick(album.getAdapter().getView(0, null, album), 0, 0);
        // The confirm button is found by its label, since it has no id used here.
        for (Button b : JobSupport.views(picker.getWindow().getDecorView(), Button.class)) {
            if ("确定".equals(b.getText().toString())) {
                b.performClick();
            }
        }
    }

    @Test
    public void sessionWithAProductCardTextAndImagesKeepsItsHistory() throws Exception {
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, chatIntent(true)).setup();
        ChatActivity chat = screen.get();
        // Waits for the product notice, then checks the order: a run of 4 to 8 digits, the welcome
        // text, the card with title and price, then the price notice.
        JobSupport.idleUntil(() -> shown(chat).contains("您咨询的「玻尿酸补水面膜」现价¥89.00"));
        String session = shown(chat);
        assertTrue(session, session.matches("(?s).*\\d{4,8}.*您好，我是云妹妹，很高兴为您服务.*玻尿酸补水面膜, ¥89.00.*现价.*"));
        // The first guest message joins title, price and image URL with no separators.
        assertEquals("玻尿酸补水面膜¥89.00https://api.shop.example/img/g1.png", guestSaid().get(0));
        View card = lastRowWith(chat, "玻尿酸补水面膜, ¥89.00");
        // A hidden progress bar on the card means the server acknowledged it.
        assertEquals("the card is acknowledged", View.GONE, card.findViewById(R.id.pro_progress_bar).getVisibility());

        say(chat, "我的订单到哪了");
        JobSupport.idleUntil(() -> shown(chat).contains("您最近的订单"));
        assertEquals(View.GONE, lastRowWith(chat, "我的订单到哪了").findViewById(R.id.progress_bar).getVisibility());

        // an image picked from the album is uploaded and sent as [IMG]url[/IMG]
        pickAPhoto(chat);
        JobSupport.idleUntil(() -> shown(chat).contains("图片已收到"));
        String image = guestSaid().get(guestSaid().size() - 1);
        // The uploaded picture goes out as IMG markup around a 53KF files URL ending in a number
        // and .png.
        assertTrue(image, image.matches("\\[IMG\\]https://www4\\.53kf\\.com/files/kf\\d+\\.png\\[/IMG\\]"));

        // the agent sends a picture back; tapping it shows it full screen
        int before = rows(chat).size();
        // The agent sends back the same markup, which adds one row to the chat.
        StubServer.kfSay(null, image);
        JobSupport.idleUntil(() -> rows(chat).size() == before + 1);
        rows(chat).get(before).findViewById(R.id.iv_msg).performClick();
        Intent picture = shadowOf(chat).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), picture.getComponent().getClassName());
        // The picture screen receives a local path that exists, so the image was downloaded before
        // it was opened.
        assertTrue(new File(picture.getStringExtra(PictureActivity.EXTRA_URL)).exists());

        lastRowWith(chat, "玻尿酸补水面膜, ¥89.00").findViewById(R.id.pro_msg).performClick();
        Intent goods = shadowOf(chat).getNextStartedActivity();
        assertEquals(ContainerActivity_.class.getName(), goods.getComponent().getClassName());
        // Tapping the card opens the goods page in the container, ending with the product's pid as
        // goods_id.
        assertTrue(goods.getStringExtra(ContainerActivity_.URL_EXTRA).endsWith("&goods_id=1"));

        screen.pause().stop().destroy();
        // Reopened without product extras, the chat restores the earlier messages in order after a
        // timestamp line.
        ActivityController<ChatActivity> reopened = Robolectric.buildActivity(ChatActivity.class, chatIntent(false)).setup();
        String history = shown(reopened.get());
        assertTrue(history, history.matches("(?s).*\\d+月\\d+日\\d+时\\d+分.*玻尿酸补水面膜, ¥89.00.*现价.*我的订单到哪了.*您最近的订单.*图片已收到.*"));
        reopened.pause().stop().destroy();
    }

    @Test
    public void emptyOrBracketedTextAndNoAgentOnline() {
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, chatIntent(false)).setup();
        ChatActivity chat = screen.get();
        JobSupport.idleUntil(() -> shown(chat).contains("您好，我是云妹妹"));
        assertEquals("no product: nothing is sent after the session opens", new ArrayList<String>(), guestSaid());
        assertEquals("and no product row is stored", 0, DaoSessionProvider.getInstance(app).getDaoSession().getChatMessageHistoryDao()
                .queryBuilder().where(ChatMessageHistoryDao.Properties.Type.eq("4")).count());

        int rows = rows(chat).size();
        // Sending empty text adds no row.
        say(chat, "");
        assertEquals(rows, rows(chat).size());
        say(chat, "<b>有人吗</b>");
        say(chat, "在吗"); // sent before the first one is acknowledged
        JobSupport.idleUntil(() -> shown(chat).contains("云妹妹已收到：b有人吗/b") // the agent got it without the brackets
                && shown(chat).contains("云妹妹已收到：在吗"));
        // Four new rows: the two guest messages and the agent's two replies.
        assertEquals(rows + 4, rows(chat).size());
        assertEquals(View.GONE, lastRowWith(chat, "<b>有人吗</b>").findViewById(R.id.progress_bar).getVisibility());
        // The second message's row is found by the text it shows, in square brackets.
        assertEquals(View.GONE, lastRowWith(chat, "[在吗]").findViewById(R.id.progress_bar).getVisibility());
        screen.pause().stop().destroy();

        // With the agent offline, a newly opened chat shows the leave-a-message notice.
        StubServer.kf("online", null, "false");
        ActivityController<ChatActivity> later = Robolectric.buildActivity(ChatActivity.class, chatIntent(false)).setup();
        JobSupport.idleUntil(() -> shown(later.get()).contains("抱歉，当前没有客服在线，但是你可以留言给客服"));
        later.pause().stop().destroy();
    }

    @Test
    public void anAgentPictureThatCannotBeDownloadedLeavesTheChatOpen() {
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, chatIntent(false)).setup();
        ChatActivity chat = screen.get();
        JobSupport.idleUntil(() -> shown(chat).contains("您好，我是云妹妹"));
        int rows = rows(chat).size();
        // the picture's host cannot be reached; the text after it arrives once its download has started
        StubServer.kfSay(null, "[IMG]https://img.unreachable.example/a.png[/IMG]");
        StubServer.kfSay(null, "图片发不过去，请看文字");
        JobSupport.idleUntil(() -> shown(chat).contains("图片发不过去"));
        // Waits until no thread is inside ChatActivity$ChatReceiver, so the failed download has
        // ended before rows are counted.
        JobSupport.idleUntil(() -> Thread.getAllStackTraces().values().stream()
                .noneMatch(s -> java.util.Arrays.toString(s).contains("ChatActivity$ChatReceiver")));
        // Only the text adds a row; the picture that could not be fetched adds none.
        assertEquals(rows + 1, rows(chat).size());
        screen.pause().stop().destroy();

        ActivityController<ChatActivity> reopened = Robolectric.buildActivity(ChatActivity.class, chatIntent(false)).setup();
        // The text survives into the stored history.
        assertTrue(shown(reopened.get()).contains("图片发不过去"));
        reopened.pause().stop().destroy();
    }

    @Test
    public void aPictureThatCannotBeUploadedIsShownFailed() throws Exception {
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, chatIntent(false)).setup();
        ChatActivity chat = screen.get();
        JobSupport.idleUntil(() -> shown(chat).contains("您好，我是云妹妹"));
        // no network: every web request goes to a proxy that refuses it
        ProxySelector network = ProxySelector.getDefault();
        // Port 1 on localhost, so proxied web requests fail; the old selector is restored in the
        // finally block so later tests still reach the server.
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 1)));
        try {
            pickAPhoto(chat);
            // Waits for the last row, the picture just picked, to show its error icon.
            JobSupport.idleUntil(() -> rows(chat).get(rows(chat).size() - 1).findViewById(R.id.iv_iv_error).getVisibility() == View.VISIBLE);
        } finally {
            ProxySelector.setDefault(network);
        }
        assertEquals(View.GONE, rows(chat).get(rows(chat).size() - 1).findViewById(R.id.iv_iv_progress_bar).getVisibility());
        // The failure also shows the app's error toast.
        assertEquals(app.getString(R.string.toast_error_message), ShadowToast.getTextOfLatestToast());
        screen.pause().stop().destroy();
    }

    @Test
    public void anAgentPictureIsAnnouncedToTheListOnce() {
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, chatIntent(false)).setup();
        ChatActivity chat = screen.get();
        JobSupport.idleUntil(() -> shown(chat).contains("您好，我是云妹妹"));
        RecyclerView.Adapter adapter = ((RecyclerView) chat.findViewById(R.id.list_view_chatfriend)).getAdapter();
        int rows = adapter.getItemCount();
        // A one-element array so the anonymous observer can update the count.
        int[] inserted = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        StubServer.kfSay(null, "[IMG]https://www4.53kf.com/files/kf1.png[/IMG]");
        JobSupport.idleUntil(() -> adapter.getItemCount() == rows + 1);
        // Exactly one insert notification for the one picture row.
        assertEquals("the list is told of the one row it gains", 1, inserted[0]);
        screen.pause().stop().destroy();
    }
}

/*
 * Robolectric tests of private chat, the conversation list and red packets, run against the stub
 * server and the RongIM client. A test logs in one account, connects the IM and opens a chat
 * through RongIM's own intent, then drives it by tapping buttons found by their text. Sent
 * messages are read from RongIMClient.getSentMessages, and replies are injected with
 * receiveFromPeer. Red-packet tests then log in the peer, deliver the sent packet to it and open
 * it there, checking stub balances after each step.
 */
package com.telravik.shop.activity.rongyun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.telravik.shop.JobSupport.views;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.moneyrelate.RechargeActivity;
import com.telravik.shop.activity.rongyun.model.SimpleMessage;
import com.telravik.shop.activity.rongyun.model.SimpleTipMessage;
import com.telravik.stubs.server.StubServer;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Private chat, the conversation list and red packets over the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * The application context, whose shadow records screens started outside an activity, such as
     * RongIM's chat intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        JobSupport.servers();
    }

    /** Logs in as the login screen does, which also connects the IM with the user's token. */
    private static void logIn(String tel) {
        JobSupport.logIn(tel, "abc12345");
        // This is called again when a test switches accounts, so later messages go out as the
        // newly logged-in user.
        com.telravik.shop.OGGWApplication_.getInstance().initRongyun();
    }

    /** Opens the chat the way RongIM does: its rong:// intent, resolved through the manifest. */
    private ConversationFramentActivity openChat(String targetId, String title) {
        RongIM.getInstance().startPrivateChat(app, targetId, title);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Resolving through the package manager checks that the manifest maps this intent to
        // ConversationFramentActivity. The screen is then built with the same intent, so it reads
        // its target from it.
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(ConversationFramentActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(ConversationFramentActivity.class, intent).setup().get();
    }

    private static Button button(Activity a, String text) {
        // Returns the first Button anywhere under the decor view whose text matches exactly.
        for (Button b : views(a.getWindow().getDecorView(), Button.class)) {
            if (text.equals(b.getText().toString())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The text shown in each row of the chat. */
    private static List<String> rows(Activity chat) {
        // Uses the first ListView in the window, and rows are built fresh with getView(i, null,
        // list). Each TextView's text is followed by '|', so a packet-taken tip reads
        // "你|领取了|小明的|红包|".
        ListView list = views(chat.getWindow().getDecorView(), ListView.class).get(0);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder b = new StringBuilder();
            for (TextView t : views(list.getAdapter().getView(i, null, list), TextView.class)) {
                b.append(t.getText()).append('|');
            }
            l.add(b.toString());
        }
        return l;
    }

    private static Message lastSent() {
        List<Message> sent = RongIMClient.getSentMessages();
        // With nothing sent yet, an empty Message is returned, so polled conditions can call
        // getContent() without failing on an empty list.
        return sent.isEmpty() ? Message.obtain("", null, null) : sent.get(sent.size() - 1);
    }

    private static String money(String uid) {
        // The balance as the stub server's user record holds it, a two-decimal string such as
        // "500.00".
        return StubServer.user(uid).get("user_money").getAsString();
    }

    /** Sends a red packet from the open chat through the plus-menu plugin; returns the packet screen. */
    private static SendMoneyActivity sendPacket(ConversationFramentActivity chat, String amount, String wish) {
        button(chat, "红包").performClick();
        // The plugin starts SendMoneyActivity for a result, and the packet screen is built from
        // that very intent. The method returns right after submit without waiting.
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(SendMoneyActivity.class.getName(), request.intent.getComponent().getClassName());
        SendMoneyActivity send = Robolectric.buildActivity(SendMoneyActivity.class, request.intent).setup().get();
        ((EditText) send.findViewById(R.id.edit_money)).setText(amount);
        ((EditText) send.findViewById(R.id.edit_leave_massage)).setText(wish);
        send.findViewById(R.id.submit_next_money).performClick();
        return send;
    }

    private static void returnResult(ConversationFramentActivity chat, SendMoneyActivity send) {
        JobSupport.idleUntil(send::isFinishing);
        Intent request = new Intent(chat, SendMoneyActivity.class);
        // Activities built separately do not pass results to each other. The packet screen's
        // result code and data are therefore delivered to the chat by hand once it finishes.
        // receiveResult finds the request code by matching this intent with the one the chat
        // started.
        shadowOf(chat).receiveResult(request, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
    }

    @Test
    public void privateChatSendsAndReceivesAndTheListShowsIt() {
        logIn("13800000001");
        ConversationFramentActivity chat = openChat("1002", "小红");
        assertEquals("小红", ((TextView) chat.findViewById(R.id.convertsation_title)).getText().toString());

        int before = rows(chat).size(); // the IM stand-in keeps history for the whole run
        EditText input = views(chat.getWindow().getDecorView(), EditText.class).get(0);
        input.setText("你好，在吗");
        button(chat, "发送").performClick();
        // Expects one new row for the text just sent.
        JobSupport.idleUntil(() -> rows(chat).size() == before + 1);
        assertEquals("1002", lastSent().getTargetId());
        assertEquals("你好，在吗", ((TextMessage) lastSent().getContent()).getContent());
        assertEquals("1001", lastSent().getSenderUserId()); // the user the server gave the token to

        // Injects a reply from 1002 in the private conversation, which appears as the row after
        // the sent one.
        assertNotNull(RongIMClient.receiveFromPeer(Conversation.ConversationType.PRIVATE, "1002", "1002", new TextMessage("在的")));
        JobSupport.idleUntil(() -> rows(chat).size() == before + 2);
        assertTrue(rows(chat).get(before + 1).contains("在的"));

        chat.findViewById(R.id.user_info).performClick();
        // The user-info control opens a screen with the peer's id as its extra.
        assertEquals("1002", shadowOf(chat).getNextStartedActivity().getStringExtra("id"));

        // A message from 1003 creates a second conversation, newer than the chat with 1002.
        RongIMClient.receiveFromPeer(Conversation.ConversationType.PRIVATE, "1003", "1003", new TextMessage("老王来了"));
        Intent listIntent = new Intent(app, RongYunActivity.class);
        RongYunActivity conversations = Robolectric.buildActivity(RongYunActivity.class, listIntent).setup().get();
        ListView list = views(conversations.getWindow().getDecorView(), ListView.class).get(0);
        JobSupport.idleUntil(() -> list.getAdapter().getCount() >= 2);
        String newest = list.getAdapter().getItem(0).toString();
        // Each list item prints as the target id followed by a parenthesised part, and ends with
        // the last message's text.
        assertTrue(newest, newest.startsWith("1003 (") && newest.endsWith("老王来了"));
        assertTrue(list.getAdapter().getItem(1).toString().endsWith("在的"));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent reopen = shadowOf(app).getNextStartedActivity();
        // Tapping the 1002 conversation reopens the chat with targetId=1002 in the intent data.
        assertEquals("1002", reopen.getData().getQueryParameter("targetId"));

        // the system account "23" opens the message centre instead of a chat, and is marked read
        RongIMClient.receiveFromPeer(Conversation.ConversationType.PRIVATE, "23", "23", new TextMessage("您有一条新消息"));
        JobSupport.idleUntil(() -> list.getAdapter().getItem(0).toString().startsWith("23 ("));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(com.telravik.shop.activity.personal.MessageCenterActivity.class.getName(),
                shadowOf(conversations).getNextStartedActivity().getComponent().getClassName());
        JobSupport.idleUntil(() -> RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, "23") == 0);
        // Nothing else, such as a chat with 23, was started through the application.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aChatWithAShakeFriendMarksEachMessage() {
        logIn("13800000001");
        // The fourth argument "1" marks the chat. Each text sent in it carries that value as
        // isShark in its extra, giving {"isShark":"1"}.
        com.telravik.shop.service.JudgeHelper.getInstance().startPrivateChat(app, "1002", "小红", "1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ConversationFramentActivity chat = Robolectric.buildActivity(ConversationFramentActivity.class, intent).setup().get();
        EditText input = views(chat.getWindow().getDecorView(), EditText.class).get(0);
        input.setText("摇到你了");
        button(chat, "发送").performClick();
        JobSupport.idleUntil(() -> lastSent().getContent() instanceof TextMessage
                && "摇到你了".equals(((TextMessage) lastSent().getContent()).getContent()));
        assertEquals("{\"isShark\":\"1\"}", ((TextMessage) lastSent().getContent()).getExtra());
    }

    @Test
    public void redPacketIsDebitedSentOpenedByThePeerAndShownInDetail() {
        logIn("13800000001");
        ConversationFramentActivity chat = openChat("1002", "小红");
        SendMoneyActivity send = sendPacket(chat, "8.8", "新年快乐");
        // The typed 8.8 is shown as 8.80.
        assertEquals("8.80", ((TextView) send.findViewById(R.id.text_money)).getText().toString());
        returnResult(chat, send);
        JobSupport.idleUntil(() -> lastSent().getContent() instanceof SimpleMessage);
        // 500.00 minus 8.80 leaves 491.20 once the packet is sent.
        assertEquals("491.20", money("1001"));
        SimpleMessage packet = (SimpleMessage) lastSent().getContent();
        assertEquals("新年快乐", packet.getContent());
        // The packet carries the sender's user map, with uid 1001.
        assertEquals("1001", packet.getUser().get("uid"));
        assertEquals("1002", lastSent().getTargetId());
        List<String> rows = rows(chat);
        assertTrue(rows.get(rows.size() - 1).contains("新年快乐"));

        // the other party: 1002 receives the packet in its chat with 1001 and opens it
        logIn("13800000002");
        // The packet reaches 1002 as a message from 1001 before that chat is opened, so it is the
        // last row.
        RongIMClient.receiveFromPeer(Conversation.ConversationType.PRIVATE, "1001", "1001", packet);
        ConversationFramentActivity peer = openChat("1001", "小明");
        ListView list = views(peer.getWindow().getDecorView(), ListView.class).get(0);
        JobSupport.idleUntil(() -> list.getAdapter().getCount() > 0);
        int last = list.getAdapter().getCount() - 1;
        list.performItemClick(list.getAdapter().getView(last, null, list), last, 0);
        // Waits for the open dialog, identified by its sender view.
        JobSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_get_packet_sender) != null);
        android.app.Dialog open = ShadowDialog.getLatestDialog();
        assertEquals("小明", ((TextView) open.findViewById(R.id.tv_get_packet_sender)).getText().toString());
        open.findViewById(R.id.iv_get_packet_open).performClick();
        JobSupport.idleUntil(() -> lastSent().getContent() instanceof SimpleTipMessage);
        // 1002 starts at 20.00, so taking 8.80 gives 28.80, and a tip message goes back to 1001.
        assertEquals("28.80", money("1002"));
        assertEquals("1001", lastSent().getTargetId());
        JobSupport.idleUntil(() -> rows(peer).get(rows(peer).size() - 1).equals("你|领取了|小明的|红包|"));

        Intent detail = shadowOf(peer).getNextStartedActivity();
        assertEquals(SendMoneyDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Action 2 is the detail shown after a packet has been taken, while the sender's own
        // unopened packet uses 0.
        assertEquals(2, detail.getIntExtra("action", -1));
        SendMoneyDetailActivity shown = Robolectric.buildActivity(SendMoneyDetailActivity.class, detail).setup().get();
        assertEquals("8.80", ((TextView) shown.findViewById(R.id.tv_red_packet_sum)).getText().toString());
        assertEquals("新年快乐", ((TextView) shown.findViewById(R.id.tv_red_packet_subject)).getText().toString());

        // opened once: a second tap shows the detail (status 2) instead of the open dialog
        list.performItemClick(list.getAdapter().getView(last, null, list), last, 0);
        // Drains started intents until one with action 2 appears.
        JobSupport.idleUntil(() -> {
            Intent next = shadowOf(peer).getNextStartedActivity();
            return next != null && next.getIntExtra("action", -1) == 2;
        });
    }

    @Test
    public void theSenderSeesItsUnopenedPacketAndAnExpiredOneCannotBeOpened() {
        logIn("13800000001");
        ConversationFramentActivity chat = openChat("1002", "小红");
        returnResult(chat, sendPacket(chat, "5", "小红包"));
        JobSupport.idleUntil(() -> lastSent().getContent() instanceof SimpleMessage);
        SimpleMessage packet = (SimpleMessage) lastSent().getContent();
        ListView list = views(chat.getWindow().getDecorView(), ListView.class).get(0);
        int last = list.getAdapter().getCount() - 1;
        list.performItemClick(list.getAdapter().getView(last, null, list), last, 0);
        // A one-slot array lets the lambda keep the intent, and other screens started by the tap
        // are passed over.
        Intent[] detail = {null};
        JobSupport.idleUntil(() -> {
            Intent next = shadowOf(chat).getNextStartedActivity();
            if (next != null && SendMoneyDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
                detail[0] = next;
            }
            return detail[0] != null;
        });
        assertEquals(0, detail[0].getIntExtra("action", -1));
        // The typed 5 comes back as the two-decimal sum 5.00.
        assertEquals("5.00", detail[0].getStringExtra("sum"));

        // two days later the peer taps it: expired
        com.google.gson.JsonArray packets = StubServer.state("red_packets").getAsJsonArray();
        // create_ts counts seconds, so now/1000 minus 172800 (2 × 86400) dates the first stored
        // packet back.
        packets.get(0).getAsJsonObject().addProperty("create_ts", System.currentTimeMillis() / 1000 - 2 * 86400);
        StubServer.setState("red_packets", packets);
        logIn("13800000002");
        RongIMClient.receiveFromPeer(Conversation.ConversationType.PRIVATE, "1001", "1001", packet);
        ConversationFramentActivity peer = openChat("1001", "小明");
        ListView peerList = views(peer.getWindow().getDecorView(), ListView.class).get(0);
        JobSupport.idleUntil(() -> peerList.getAdapter().getCount() > 0);
        int mine = peerList.getAdapter().getCount() - 1;
        peerList.performItemClick(peerList.getAdapter().getView(mine, null, peerList), mine, 0);
        JobSupport.idleUntil(() -> "该红包已失效".equals(ShadowToast.getTextOfLatestToast()));
        // The expired packet leaves 1002 at its starting 20.00.
        assertEquals("20.00", money("1002"));
    }

    @Test
    public void aboveFiftyNeedsThePayPasswordAndAWrongOneIsRefused() {
        logIn("13800000001");
        ConversationFramentActivity chat = openChat("1002", "小红");
        // 88 is above fifty, so the screen asks for the pay password in a dialog. The empty wish
        // is sent as the default greeting checked below.
        SendMoneyActivity send = sendPacket(chat, "88", "");
        android.app.Dialog password = ShadowDialog.getLatestDialog();
        EditText digits = (EditText) password.findViewById(R.id.send_money_password);
        // Digits are appended one by one and nothing is tapped, so the check runs from the typing
        // itself.
        for (char c : "654321".toCharArray()) {
            digits.append(String.valueOf(c));
        }
        JobSupport.idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused password debits nothing.
        assertEquals("500.00", money("1001"));

        // Clearing the field and retyping 123456 passes the check, and the packet screen finishes.
        digits.setText("");
        for (char c : "123456".toCharArray()) {
            digits.append(String.valueOf(c));
        }
        returnResult(chat, send);
        JobSupport.idleUntil(() -> lastSent().getContent() instanceof SimpleMessage);
        // 500.00 minus 88.00 leaves 412.00.
        assertEquals("412.00", money("1001"));
        assertEquals("恭喜发财，大吉大利", ((SimpleMessage) lastSent().getContent()).getContent());
    }

    @Test
    public void notEnoughBalanceOffersARecharge() {
        logIn("13800000002");
        ConversationFramentActivity chat = openChat("1001", "小明");
        SendMoneyActivity send = sendPacket(chat, "30", "请你喝奶茶");
        // 1002 holds 20.00, less than 30. The wait ends when layout_re_cen is found in the latest
        // dialog and not in the activity's own layout.
        JobSupport.idleUntil(() -> send.findViewById(R.id.layout_re_cen) == null
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.layout_re_cen) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_re_cen).performClick();
        // Recharge opens RechargeActivity from the packet screen. That screen stays open and
        // nothing is debited.
        assertEquals(RechargeActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
        assertEquals("20.00", money("1002"));
        assertTrue(!send.isFinishing());
    }
}

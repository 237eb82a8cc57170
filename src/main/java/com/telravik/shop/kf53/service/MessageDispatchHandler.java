/*
 * Netty inbound handler that acknowledges and unpacks server pushes, settles ACKs for client
 * sends, and runs a heartbeat. A type-1 packet is answered with an ANS carrying its package id,
 * and each entry of its datas array is then posted to EventBus. onTcpMessageEvent receives each
 * entry on the main thread, and dispatchEvent saves chat history rows, updates KfConfig values and
 * forwards the typed response to the SanReceive receiver. A type-2 packet stops its resending in
 * MessageCache and marks the matching history row as sent. The handler registers with EventBus
 * when the channel becomes active and unregisters when it goes inactive.
 */
package com.telravik.shop.kf53.service;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telravik.shop.OGGWApplication_;
import com.telravik.shop.kf53.util.KfConfig;
import com.telravik.shop.kf53.util.DaoSessionProvider;
import com.telravik.shop.kf53.util.ImageUtils;
import com.telravik.shop.kf53.entity.ChatMessageHistory;
import com.telravik.shop.kf53.entity.ChatMessageHistoryDao;
import com.telravik.shop.kf53.response.ResponseILOK;
import com.telravik.shop.kf53.response.ResponseIQST;
import com.telravik.shop.kf53.response.ResponseISWH;
import com.telravik.shop.kf53.response.ResponseIULN;
import com.telravik.shop.kf53.response.ResponseIWAIT;
import com.telravik.shop.kf53.response.ResponseJQST;
import com.telravik.shop.kf53.response.ResponseNO;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageDispatchHandler extends ChannelInboundHandlerAdapter {

    /**
     * dispatchEvent uses this DAO to write history rows.
     */
    private ChatMessageHistoryDao chatMessageDao;

    /**
     * Receives the typed responses. Because it is static, one receiver serves every handler
     * instance, and each call to setWuSanReceive replaces it for all of them.
     */
    private static SanReceive wuSanReceive = null;


    public void setWuSanReceive(SanReceive sanReceive) {
        this.wuSanReceive = sanReceive;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        // The DAO is fetched before register(this), so no event can reach dispatchEvent before the
        // DAO is set.
        chatMessageDao = DaoSessionProvider.getInstance(OGGWApplication_.getInstance()).getDaoSession().getChatMessageHistoryDao();
        EventBus.getDefault().register(this);
        //5秒后开始，每隔60秒发送一次心跳
        ctx.executor().scheduleAtFixedRate(new HeartBeatTask(ctx), 5L, 60L, TimeUnit.SECONDS);
    }

    /*
     * 从EventBus中注销
     */
    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // Any pipeline error closes the connection, which leads to channelInactive and the
        // EventBus unregistration.
        Log.e("---exception", "channel error", cause);
        ctx.close();
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // Passes the message on to the next handler before processing it here.
        super.channelRead(ctx, msg);
        TcpMessage message = (TcpMessage) msg;
        Log.i("---tcpmessage", "测试信息" + message.getBody());
        TcpMessage.Header header = message.getHeader();

        Log.i("---header", "" + header.getPackageType());
        if (header.getPackageType() == 1) {
            //只处理还没处理过的消息：先回复ANS，再分发
            if (!MessageCache.ifPresentUpStreamMsg(header.getPackageId())) {
                // The ANS goes out before the body is parsed, so the packet is acknowledged even
                // if parsing then fails. A repeat of the same id within the cache window is
                // neither answered nor dispatched.
                ANS message1 = new ANS();
                message1.setCmd("ANS");
                message1.setGuest_id(KfConfig.getInstance(OGGWApplication_.getInstance()).getValue("GuestID"));
                message1.setPackage_id(header.getPackageId());
                TcpClient.writeAndFlush(MessageManager.buildResonseMessage(new Gson().toJson(message1)));

                //body中的datas数组包含多条指令，根据每条的cmd进行分发
                JsonObject jsonObject = new JsonParser().parse(message.getBody()).getAsJsonObject();
                Log.i("----jsonobject", jsonObject.toString());
                JsonArray jsonArray = jsonObject.getAsJsonArray("datas");
                Log.i("----jsonarray", jsonArray.toString());
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Each entry must be an object with a string cmd. Anything else throws, and
                    // the error reaches exceptionCaught, which closes the channel.
                    JsonObject object = (JsonObject) jsonArray.get(i);
                    String cmd = object.get("cmd").getAsString();
                    Log.i("----cmd", cmd);
                    Log.i("---jsonobject", object.toString());
                    // Posting instead of calling dispatchEvent directly moves the work off the
                    // network thread to the MAIN-mode subscriber.
                    EventBus.getDefault().post(new TcpMessageEvent(object, cmd));

                }
            }

        }

        //服务端反馈的ACK确认
        if (header.getPackageType() == 2) {
            Log.i("---headerpack", header.getPackageId());

            //从downstream队列中清除对应的该条下发消息
            MessageCache.invalidateDownstreamMsg(header.getPackageId());


            // Takes the history row id linked to this package and clears the link. It is -1 when
            // no id was stored.
            long id = MessageCache.ifTypeMsgPresent(header.getPackageId());

            ChatMessageHistory oldMessage = DaoSessionProvider.getInstance(OGGWApplication_.getInstance()).getDaoSession().queryBuilder(ChatMessageHistory.class).where(ChatMessageHistoryDao.Properties._id.eq(id)).unique();

            if (oldMessage != null) {
                //通知界面该消息已发送成功，隐藏发送进度
                EventBus.getDefault().post(new VanishProgressBarEvent(header.getPackageId(), false));
                oldMessage.setIsSent(true);
                DaoSessionProvider.getInstance(OGGWApplication_.getInstance()).getDaoSession().getChatMessageHistoryDao().save(oldMessage);
            }


        }

    }

    /**
     * Decodes the object with Gson into the response class for cmd. Depending on the command it
     * may write a ChatMessageHistory row and update KfConfig, then it hands the response to the
     * receiver. A cmd value with no case is ignored.
     */
    private void dispatchEvent(JsonObject jsonObject, String cmd) {
        switch (cmd) {
            case "ILOK":
                ResponseILOK responseILOK = new Gson().fromJson(jsonObject, ResponseILOK.class);

                String id6d = responseILOK.getId6d();
                // Later commands read the id6d saved here to tag their history rows, and IULN
                // clears both values.
                KfConfig.getInstance(OGGWApplication_.getInstance()).setValue("id6d", id6d);
                String talkid = responseILOK.getTalkid();
                KfConfig.getInstance(OGGWApplication_.getInstance()).setValue("72000116", talkid);

                //存入GuestID
                if (KfConfig.getInstance(OGGWApplication_.getInstance()).getValue("GuestID").equals("")) {
                    // The guest id is stored only when the stored GuestID is empty, so a later
                    // ILOK leaves an existing one in place.
                    KfConfig.getInstance(OGGWApplication_.getInstance()).setValue("GuestID", responseILOK.getGuestId());
                }
                // Calendar.MONTH is zero-based, hence the +1. For example, 7 March at 14:05 gives
                // 3月7日14时5分, using the 24-hour clock with no zero padding.
                Calendar calendar = Calendar.getInstance();
                String month = (calendar.get(Calendar.MONTH) + 1) + "月";
                String day = calendar.get(Calendar.DAY_OF_MONTH) + "日";
                String hour = calendar.get(Calendar.HOUR_OF_DAY) + "时";
                String minute = calendar.get(Calendar.MINUTE) + "分";

                String currentTime = month + day + hour + minute;
                chatMessageDao.insert(new ChatMessageHistory(null, id6d, KfConfig.getUserId(), "3", currentTime, Calendar.getInstance().getTimeInMillis(), false, true));
                wuSanReceive.receiveIokMsg(responseILOK);



                break;

            case "IQST":

                ResponseIQST responseIQST = new Gson().fromJson(jsonObject, ResponseIQST.class);
                Log.i("testid", KfConfig.getUserId());
                Log.i("testid", KfConfig.getUserId());
                // Text containing [IMG] is not saved here. Other text goes through
                // ImageUtils.processMessage before the row is written, and the response is
                // forwarded in both cases.
                if (!responseIQST.getMsg().contains("[IMG]")) {
                    chatMessageDao.insert(new ChatMessageHistory(null, KfConfig.getInstance(OGGWApplication_.getInstance()).getValue("id6d"), KfConfig.getUserId(), "1", ImageUtils.processMessage(responseIQST.getMsg(), true), Calendar.getInstance().getTimeInMillis(), false, true));

                }
                wuSanReceive.receiveIqstMsg(responseIQST);


                break;

            case "IWAIT":
                ResponseIWAIT responseIWAIT = new Gson().fromJson(jsonObject, ResponseIWAIT.class);
                // Stores a fixed notice that all agents are busy and the user can leave a message,
                // then forwards the response.
                chatMessageDao.insert(new ChatMessageHistory(null, KfConfig.getInstance(OGGWApplication_.getInstance()).getValue("id6d"), KfConfig.getUserId(), "1", "抱歉，当前客服已满，请排队,但是你可以通过发消息留言", Calendar.getInstance().getTimeInMillis(), false, true));
                wuSanReceive.receiveIwaitMsg(responseIWAIT);

                break;
            case "NO":
                ResponseNO responseNO = new Gson().fromJson(jsonObject, ResponseNO.class);
                wuSanReceive.receiveNoMsg(responseNO);
                break;

            case "IULN":
                ResponseIULN responseIULN = new Gson().fromJson(jsonObject, ResponseIULN.class);
                chatMessageDao.insert(new ChatMessageHistory(null, KfConfig.getInstance(OGGWApplication_.getInstance()).getValue("id6d"), KfConfig.getUserId(), "1", "抱歉，当前对话已断开", Calendar.getInstance().getTimeInMillis(), false, true));
                // The values are cleared after the notice is saved, so that row still carries the
                // ended dialogue's id6d.
                KfConfig.getInstance(OGGWApplication_.getInstance()).setValue("72000116", null);
                KfConfig.getInstance(OGGWApplication_.getInstance()).setValue("id6d", null);
                wuSanReceive.receiveIunMsg(responseIULN);

                break;

            case "ISWH":
                ResponseISWH responseISWH = new Gson().fromJson(jsonObject, ResponseISWH.class);
                // Replaces the stored id6d with the one from this message, so rows saved
                // afterwards are tagged with it.
                KfConfig.getInstance(OGGWApplication_.getInstance()).setValue("id6d", responseISWH.getId6d());
                wuSanReceive.receiveIswhMsg(responseISWH);

                break;
            case "JQST":
                ResponseJQST responseJQST = new Gson().fromJson(jsonObject, ResponseJQST.class);
                // The text is stored as received, without the [IMG] check or the ImageUtils
                // processing that IQST applies.
                chatMessageDao.insert(new ChatMessageHistory(null, KfConfig.getInstance(OGGWApplication_.getInstance()).getValue("id6d"), KfConfig.getUserId(), "1", responseJQST.getMsg(), Calendar.getInstance().getTimeInMillis(), false, true));
                wuSanReceive.receiveJqstMsg(responseJQST);
                break;
        }
    }


    /**
     * Carries one datas entry and its cmd from the network thread to the main-thread subscriber.
     */
    static public class TcpMessageEvent {

        JsonObject jsonObject;
        String cmd;

        public TcpMessageEvent(JsonObject jsonObject, String cmd) {
            this.jsonObject = jsonObject;
            this.cmd = cmd;
        }

    }


    /**
     * Posted when a sent packet is settled: isError is false after an ACK and true when resending
     * has given up.
     */
    static public class VanishProgressBarEvent {

        public String packetID;

        public boolean isError;

        public VanishProgressBarEvent(String packetID, boolean isError) {
            this.packetID = packetID;
            this.isError = isError;

        }

    }


    /**
     * Runs on the main thread, and receives events only while the channel is active and the
     * handler is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTcpMessageEvent(TcpMessageEvent event) {
        dispatchEvent(event.jsonObject, event.cmd);
    }

    /**
     * Scheduled on the channel's event loop in channelActive. Each run sends the heartbeat message
     * through TcpClient.
     */
    class HeartBeatTask implements Runnable {
        private final ChannelHandlerContext ctx;

        public HeartBeatTask(ChannelHandlerContext ctx) {
            this.ctx = ctx;
        }

        @Override
        public void run() {
            TcpClient.writeAndFlush(MessageManager.buildHeartBeat());
        }
    }

}

/*
 * Tracks outgoing packets until the server acknowledges them, resends them, and remembers which
 * incoming packet ids were already handled. putDownstreamMsg stores a sent message together with
 * its send time. A single scheduled task resends any message left unacknowledged and, after three
 * resends, drops it and marks its chat history row as an error. invalidateDownstreamMsg ends
 * tracking when an ACK arrives. typeMsgs links a packet id to a history row id, which
 * ifTypeMsgPresent hands out once. All state is static, and every public entry point makes sure
 * the singleton exists first, so the caches and timer are built before use.
 */
package com.telravik.shop.kf53.service;

import android.util.Log;
import android.util.Pair;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.telravik.shop.OGGWApplication_;
import com.telravik.shop.kf53.util.DaoSessionProvider;
import com.telravik.shop.kf53.entity.ChatMessageHistory;
import com.telravik.shop.kf53.entity.ChatMessageHistoryDao;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class MessageCache {

    /**
     * Maps a packet id to its sent message, holding at most 30 entries for 5 minutes after last
     * access. Once a message is evicted here, the resend task skips it even while its send-time
     * entry remains.
     */
    private static Cache<String, TcpMessage> downStreamCache = null;

    /**
     * Ids of incoming packets that were already handled, used to drop duplicates. Holds up to 120
     * ids for 5 minutes after last access.
     */
    private static Cache<String, String> upStreamCache = null;


    //每条消息的发送时间戳及重发的次数
    private static ConcurrentMap<String, Pair<Long, Integer>> msgSendTime = new ConcurrentHashMap<>();


    //每条消息对应的数据库记录id
    private static ConcurrentMap<String, Long> typeMsgs = new ConcurrentHashMap<>();

    //每15秒轮询一次，消息超过10秒没有回执则重发，重发3次仍没有回执则认为发送失败
    private static ScheduledExecutorService executor = null;

    private static volatile ScheduledFuture reSend = null;

    /**
     * Declared volatile so that the double-checked lock in singleton() publishes a fully built
     * instance.
     */
    private volatile static MessageCache singleton;

    /**
     * Builds both caches and starts the resend timer. Because these are static, every caller
     * shares them.
     */
    public MessageCache() {
        //5分钟内缓存30条下发的消息
        downStreamCache = CacheBuilder.newBuilder().concurrencyLevel(5)
                .expireAfterAccess(5, TimeUnit.MINUTES).maximumSize(30).build();
        //5分钟内缓存120条信息，用来缓存已经处理的id

        upStreamCache = CacheBuilder.newBuilder().concurrencyLevel(5)
                .expireAfterAccess(5, TimeUnit.MINUTES).maximumSize(120).build();

        // A single thread runs every resend pass, one after another.
        executor = Executors.newSingleThreadScheduledExecutor();

        //10s后开始，每15s检查一次，如果没回执重发指令

        reSend = executor.scheduleAtFixedRate(new Runnable() {
            // Each pass walks all send-time entries. A message that is still cached and was first
            // sent at least 10 s ago is resent while its count is under 3; otherwise it is dropped
            // and its row is flagged. Example: if passes fall 12, 27, 42 and 57 s after the send,
            // the first three resend with counts 1, 2 and 3, and the fourth gives up.
            @Override
            public void run() {


                Log.i("----downstreamCache", "" + msgSendTime.size());
                for (Map.Entry<String, Pair<Long, Integer>> entry : msgSendTime.entrySet()) {

                    // Null means the message has left the cache, and the entry is then left
                    // untouched.
                    TcpMessage over = downStreamCache.getIfPresent(entry.getKey());

                    if (over != null) {
                        Log.i("----cache", over.getBody());
                        long newMilli = Calendar.getInstance().getTimeInMillis();
                        long oldMilli = entry.getValue().first;
                        int recount = entry.getValue().second;

                        //消息发出后超过10秒没有回执
                        if (newMilli - oldMilli >= 10 * 1000) {
                            //重发3次仍没有回执则认为发送失败，并标记为错误
                            if (recount < 3) {
                                // Keeps the first send time and raises only the count, so the 10 s
                                // test stays true and every later pass resends again until the
                                // limit is reached.
                                Pair<Long, Integer> pair = new Pair<>(oldMilli, ++recount);
                                msgSendTime.put(entry.getKey(), pair);
                                TcpClient.writeAndFlush(over);
                            } else {
                                // Stops tracking the packet and then takes its row id. Because
                                // ifTypeMsgPresent also removes the mapping, the id can be read
                                // only once.
                                invalidateDownstreamMsg(entry.getKey());
                                long rowId = ifTypeMsgPresent(entry.getKey());

                                // rowId is -1 when no database id was stored for this package.
                                ChatMessageHistory oldMessage = DaoSessionProvider.getInstance(OGGWApplication_.getInstance()).getDaoSession().queryBuilder(ChatMessageHistory.class).where(ChatMessageHistoryDao.Properties._id.eq(rowId)).unique();
                                // Only a packet with a stored row gets flagged. A
                                // VanishProgressBarEvent with isError true is posted, then the row
                                // is saved as an error.
                                if (oldMessage != null) {
                                    EventBus.getDefault().post(new MessageDispatchHandler.VanishProgressBarEvent(entry.getKey(), true));
                                    oldMessage.setIsError(true);
                                    DaoSessionProvider.getInstance(OGGWApplication_.getInstance()).getDaoSession().getChatMessageHistoryDao().save(oldMessage);
                                }

                            }
                        }
                    }


                }

            }
        }, 10, 15, TimeUnit.SECONDS);

    }


    /**
     * Double-checked locking. The outer check avoids taking the lock once the instance is built,
     * and the inner check stops two threads that both saw null from building two instances.
     */
    public static MessageCache singleton() {
        if (singleton == null) {
            synchronized (MessageCache.class) {

                if (singleton == null) {
                    singleton = new MessageCache();
                }
            }

        }
        return singleton;
    }


    private static void putDownStreamCache(String packageId, TcpMessage message) {
        downStreamCache.put(packageId, message);
    }

    private static void invalidateDownStreamCache(String packageId) {
        if (downStreamCache.getIfPresent(packageId) != null) {
            downStreamCache.invalidate(packageId);
        }
    }

    private static void putReSendPair(String packageId, Pair<Long, Integer> pair) {
        msgSendTime.put(packageId, pair);
    }

    private static void removeReSendPair(String packageId) {
        msgSendTime.remove(packageId);
    }


    //缓存消息并记录发送时间，用于超时重发
    public static void putDownstreamMsg(String packageId, TcpMessage message) {
        // Makes sure the caches exist before use. The resend count starts at 0, stamped with the
        // current time.
        singleton();
        putDownStreamCache(packageId, message);
        putReSendPair(packageId, new Pair<>(Calendar.getInstance().getTimeInMillis(), 0));
    }

    public static void invalidateDownstreamMsg(String packageId) {
        singleton();
        removeReSendPair(packageId);
        invalidateDownStreamCache(packageId);
    }

    /**
     * Only the first row id for a packet id is kept. Later calls with the same id are ignored
     * until ifTypeMsgPresent consumes the mapping.
     */
    public static void putTypeMsg(String packageId, long rowId) {
        singleton();
        if (!typeMsgs.containsKey(packageId)) {
            typeMsgs.put(packageId, rowId);
        }
    }

    /**
     * The finally block removes the mapping on both paths. A second call for the same id therefore
     * returns -1.
     */
    public static long ifTypeMsgPresent(String packageId) {
        try {

            singleton();

            if (!typeMsgs.containsKey(packageId)) {
                return -1;
            }

            return typeMsgs.get(packageId);

        } finally {
            typeMsgs.remove(packageId);
        }


    }


    private static boolean ifPresentUpStreamCache(String packageId) {
        singleton();
        return upStreamCache.getIfPresent(packageId) != null;
    }


    /**
     * Returns true if the id was seen within the cache window. Otherwise it records the id and
     * returns false, so the first arrival is handled and repeats are dropped.
     */
    public static boolean ifPresentUpStreamMsg(String packageId) {

        boolean flag = ifPresentUpStreamCache(packageId);

        if (!flag) {
            upStreamCache.put(packageId, packageId);
        }

        return flag;

    }


}

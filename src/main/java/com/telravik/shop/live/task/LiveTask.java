/*
 * Static RxJava 1 helpers for a live room: one-shot delays and fixed-rate tickers, PublishSubjects
 * for incoming Rong text messages and for message batches, a converter from TextMessage to
 * LiveMessageEntity, and a one-shot pump that moves a batch from LiveMessagesManager into
 * LiveDataCache and announces it over EventBus. Each helper that subscribes returns its
 * Subscription, which the caller keeps and unsubscribes to stop a ticker or cancel a pending
 * delay.
 */
package com.telravik.shop.live.task;

import com.ixririx.libs.event.OgowEvent;
import com.telravik.shop.live.LiveDataCache;
import com.telravik.shop.live.LiveMessagesManager;
import com.telravik.shop.live.entity.LiveMessageEntity;

import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * 直播间的定时器和消息流，所有回调都在主线程执行。
 * 延时的单位是 100 毫秒（createDelayObeservable(20) 即 2 秒）。
 */
public class LiveTask {

    /** 延时单位（毫秒） */
    private static final long DELAY_UNIT = 100;

    /** 延时 count 个单位后发出一次 */
    public static Observable<Long> createDelayObeservable(int count) {
        // The product is computed as long, so a large count does not overflow int.
        return Observable.timer(count * DELAY_UNIT, TimeUnit.MILLISECONDS);
    }

    public static Subscription delaySubscribe(Observable<Long> observable, Action1<Long> action) {
        return observable.observeOn(AndroidSchedulers.mainThread()).subscribe(action);
    }

    /** 每秒一次 */
    public static Subscription time(Action1<Long> action) {
        // Ticks 0, 1, 2 and so on; if the main thread falls behind, extra ticks are dropped rather
        // than queued.
        return Observable.interval(1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(action);
    }

    /** initialDelay 秒后开始，每 period 秒一次 */
    public static Subscription time(int initialDelay, int period, Action1<Long> action) {
        // The first tick, numbered 0, comes after initialDelay seconds.
        return Observable.interval(initialDelay, period, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(action);
    }

    /** 每 1.5 秒一次（动画时间片） */
    public static Subscription time1_5(Action1<Long> action) {
        return Observable.interval(1500, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(action);
    }

    /** 融云收到的聊天室文本消息 */
    public static PublishSubject<TextMessage> createMessageObservable() {
        // A PublishSubject replays nothing, so a subscriber never sees messages pushed before it
        // attached.
        return PublishSubject.create();
    }

    /** 待显示的消息批次 */
    public static PublishSubject<LinkedList<LiveMessageEntity>> createMessageCacheObservable() {
        return PublishSubject.create();
    }

    /** 把文本消息转成 LiveMessageEntity（content、extra、发送者 name/img/id）交给 action */
    public static Subscription convertMessage(PublishSubject<TextMessage> observable,
                                              Action1<LiveMessageEntity> action) {
        // The mapping runs on whichever thread calls onNext; results are buffered without limit
        // until the main thread takes them.
        return observable.map(new Func1<TextMessage, LiveMessageEntity>() {
            @Override
            public LiveMessageEntity call(TextMessage message) {
                return toEntity(message);
            }
        }).onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread()).subscribe(action);
    }

    /**
     * Null content, name, portrait or user id become empty strings, and a missing UserInfo leaves
     * all three sender fields empty; extra is passed through unchanged.
     */
    private static LiveMessageEntity toEntity(TextMessage message) {
        String name = "";
        String img = "";
        String id = "";
        UserInfo user = message.getUserInfo();
        if (user != null) {
            name = user.getName() == null ? "" : user.getName();
            img = user.getPortraitUri() == null ? "" : user.getPortraitUri().toString();
            id = user.getUserId() == null ? "" : user.getUserId();
        }
        LiveMessageEntity entity = new LiveMessageEntity(message.getContent() == null ? "" : message.getContent(),
                message.getExtra(), name, img, id);
        entity.uid = id;
        return entity;
    }

    /**
     * 取出消息队列里最早的一批（最多 10 条），在主线程加入 LiveDataCache 后发出 OgowEvent 26。
     * 队列为空时什么也不做。
     */
    public static Subscription time_notify_commonMsg(PublishSubject<LinkedList<LiveMessageEntity>> cacheObservable) {
        // Subscribing before the onNext below matters because the subject keeps nothing; take(1)
        // ends the subscription after one batch.
        Subscription subscription = cacheObservable.take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LinkedList<LiveMessageEntity>>() {
                    @Override
                    public void call(LinkedList<LiveMessageEntity> batch) {
                        // Delivery is posted to the main thread, so the cache update and event may
                        // happen after this method returns.
                        LiveDataCache.getInstance().getMesList().addAll(batch);
                        EventBus.getDefault().post(new OgowEvent(OgowEvent.EVENT_CODE_LIVE_REFRESH_MSGCACHE, batch));
                    }
                });
        LinkedList<LiveMessageEntity> batch = LiveMessagesManager.getInstance().getMessageCaches();
        if (batch != null) {
            cacheObservable.onNext(batch);
        } else {
            // When the manager returns null, the waiting subscription is dropped so it never
            // fires.
            subscription.unsubscribe();
        }
        return subscription;
    }
}

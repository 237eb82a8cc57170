/*
 * Routes incoming chat-room text messages to an ILiveRecieveMsg callback, using the type tag in
 * each message's extra field to pick the handler. subscribe must run first: it builds the
 * dispatching action once, stores the callback, and connects a PublishSubject of TextMessage to
 * that action through LiveTask. handleMessage and onNext push messages into the subject only while
 * that subscription is active. clear ends the subscription and drops the callback, but keeps the
 * subject and action for a later subscribe.
 */
package com.telravik.shop.live.task;

import com.ixririx.libs.utils.StringUtils;
import com.telravik.shop.live.entity.LiveMessageEntity;
import com.telravik.shop.live.interfaces.ILiveRecieveMsg;
import com.telravik.shop.utility.MyLog;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * 接收消息推送通知
 *
 */
public class LiveRecieverMessage {
    private static LiveRecieverMessage mInstance;
    private Subscription mMessageSubscription;
    private ILiveRecieveMsg mCallback;
    private Action1<LiveMessageEntity> mMessageAction;

    /**
     * Fed by onNext; created on the first subscribe and kept across clear, so later subscriptions
     * attach to the same subject.
     */
    private PublishSubject<TextMessage> mMessageObservable;

    public static LiveRecieverMessage getInstance() {
        if (mInstance == null) {
            mInstance = new LiveRecieverMessage();
        }
        return mInstance;
    }

    /**
     * Must run before handleMessage or onNext do anything, because both check that the subject
     * exists and the subscription is active.
     */
    public void subscribe(ILiveRecieveMsg callback) {

        //消息事件接收
        setMessageAction();
        setCallback(callback);

        if (mMessageObservable == null) {
            mMessageObservable = LiveTask.createMessageObservable();
        }
        mMessageSubscription = LiveTask.convertMessage(mMessageObservable, mMessageAction);
    }

    public void setCallback(ILiveRecieveMsg callback) {
        mCallback = callback;
    }

    private void setMessageAction() {
        if (mMessageAction == null) {
            // The action reads mCallback on each call rather than capturing it, so a later
            // setCallback takes effect without resubscribing.
            mMessageAction = new Action1<LiveMessageEntity>() {
                @Override
                public void call(LiveMessageEntity messageEntity) {

                    MyLog.d("RECIEVERMESSAGE", messageEntity == null || StringUtils.isEmpty(messageEntity.content) ? "message empty" : messageEntity.content);
                    // Entities that are null or have an empty extra reach no handler; they are
                    // only logged above.
                    if (mCallback == null) {
                        MyLog.e("LiveRecieverMessage", "callback is null");
                    } else {
                        //接收的消息不为空的消息
                        if (messageEntity != null && !StringUtils.isEmpty(messageEntity.extra)) {
                            //有类型标识并且不为空的消息
                            MyLog.i("RECIEVERMESSAGE", messageEntity.extra);
                            //是否是加入聊天室
                            if (messageEntity.extra.equals(LiveSendMessage.MSG_JOINCHATROOM)) {
                                // Only the join tag is compared exactly; every later check is a
                                // substring match and the first hit wins. For example, a tag
                                // "content3" built by LiveSendMessage.commonMsg fails the join and
                                // general-join checks and lands on handleCommonMsg.
                                mCallback.handleJoinMsg(messageEntity);
                                return;
                            }

                            //是否是等级用户加入
                            if (messageEntity.extra.contains(LiveSendMessage.MSG_GENERALJION)) {
                                mCallback.handleGeneralJoinMsg(messageEntity);
                                return;
                            }

                            //是否是普通信息
                            if (messageEntity.extra.contains(LiveSendMessage.MSG_COMMON) || messageEntity.extra.contains("level")) {
                                // Any tag containing "level" is also treated as common, and this
                                // check comes before the end, pause, gift and later checks, so a
                                // tag matching several goes here.
                                mCallback.handleCommonMsg(messageEntity);
                                return;
                            }

                            //是否是主播退出
                            if (messageEntity.extra.contains(LiveSendMessage.MSG_HOSTENDLIVE)) {
                                mCallback.handleEndLive(messageEntity);
                                return;
                            }

                            //是否是主播暂停
                            if (messageEntity.extra.contains(LiveSendMessage.MSG_HOSTENTERBACK)) {
                                mCallback.handlePauseLive(messageEntity);
                                return;
                            }

                            //是否是礼物通知
                            if (messageEntity.extra.contains(LiveSendMessage.MSG_CHATROOMGIFTPRO)) {
                                mCallback.handleGift(messageEntity);
                                return;
                            }

                            //是否是踢人
                            if (messageEntity.extra.contains(LiveSendMessage.MSG_CHATROOMKICKOUT)) {
                                mCallback.handleKickOut(messageEntity);
                                return;
                            }

                            //是否是@xx
                            if (messageEntity.extra.contains(LiveSendMessage.MSG_CHATROOMSECRETAT)) {
                                mCallback.handleSecretAt(messageEntity);
                                return;
                            }

                            //是否是推荐商品
                            if (messageEntity.extra.contains(LiveSendMessage.MSG_RECOMMENDGOODS)) {
                                mCallback.handleRecommondGood(messageEntity);
                                return;
                            }

                            //是否是禁言
                            if (messageEntity.extra.contains(LiveSendMessage.MSG_CHATROOMSTOPTALK)) {
                                mCallback.handleStopTalk(messageEntity);
                                return;
                            }

                            //是否点赞
                            if (messageEntity.extra.contains(LiveSendMessage.MSG_CHATROOMZAN)) {
                                // The like handler gets no entity; as the last check it needs no
                                // return.
                                mCallback.handleZan();
                            }
                        }
                    }
                }
            };
        }
    }

    public void handleMessage(final Message message) {
        // Passes on only TextMessage contents, and only after subscribe has run and while its
        // subscription is active; anything else is dropped.
        if (mMessageObservable != null && !mMessageSubscription.isUnsubscribed()) {
            if (message != null && message.getContent() != null
                    && message.getContent() instanceof TextMessage) {
                onNext((TextMessage) message.getContent());
            }
        }
    }

    /**
     * Same guard as handleMessage, so after clear these messages are dropped.
     */
    public void onNext(final TextMessage message) {
        if (mMessageObservable != null && !mMessageSubscription.isUnsubscribed()) {
            mMessageObservable.onNext(message);
        }
    }

    /**
     * Keeps the subject and action, so a later subscribe with a new callback resumes delivery.
     */
    public void clear() {
        if (mMessageSubscription != null && !mMessageSubscription.isUnsubscribed()) {
            mMessageSubscription.unsubscribe();
        }
        if (mCallback != null) {
            mCallback = null;
        }
    }
}

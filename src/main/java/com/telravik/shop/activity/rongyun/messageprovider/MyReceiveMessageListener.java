package com.telravik.shop.activity.rongyun.messageprovider;

import com.ixririx.libs.event.OgowEvent;
import com.telravik.shop.live.task.LiveRecieverMessage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

/**
 * Chat-room messages go to the live room's receiver; a private message is announced to the live
 * screens as OgowEvent 13. Always returns false.
 */
public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

    @Override
    public boolean onReceived(Message message, int i) {
        if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
            LiveRecieverMessage.getInstance().handleMessage(message);
        } else if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            EventBus.getDefault().post(new OgowEvent(OgowEvent.EVENT_CODE_LIVE_PRIVATE, message));
        }
        return false;
    }
}

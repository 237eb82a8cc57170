package com.telravik.shop.activity.rongyun.messageprovider;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Takes no action on received messages and always returns false.
 */
public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

    @Override
    public boolean onReceived(Message message, int i) {
        return false;
    }
}

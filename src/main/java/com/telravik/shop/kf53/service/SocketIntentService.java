/*
 * For each handled intent, runs one TCP client on the IntentService worker thread. connect blocks
 * until the connection ends, and any exception is only printed.
 */
package com.telravik.shop.kf53.service;

import android.app.IntentService;
import android.content.Intent;

public class SocketIntentService extends IntentService {

    public SocketIntentService() {
        super("SocketIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            TcpClient tcpClient = new TcpClient();
            tcpClient.connect("appcode.53kf.com", 2001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

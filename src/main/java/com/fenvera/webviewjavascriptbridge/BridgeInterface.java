package com.fenvera.webviewjavascriptbridge;

import android.content.Intent;

import java.util.concurrent.ExecutorService;

/**
 * What the screen hosting the bridge offers its handlers: starting an activity or opening a ylmg://
 * url for a result that comes back to the handler, posting an event to the screen, and a thread
 * pool for work off the main thread.
 */
public interface BridgeInterface {
    void startActivityForResult(RequestHandler command, Intent intent, int requestCode);

    void setActivityResultCallback(RequestHandler plugin);

    void openUrlForResult(RequestHandler command, String url, int requestCode);

    void sendEvent(String tag, String data);

    ExecutorService getThreadPool();
}

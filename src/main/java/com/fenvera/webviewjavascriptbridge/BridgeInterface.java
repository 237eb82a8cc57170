package com.fenvera.webviewjavascriptbridge;

import android.content.Intent;

import java.util.concurrent.ExecutorService;

/**
 * What the screen hosting the bridge offers its handlers: starting an activity for a result that
 * comes back to the handler, and a thread pool for work off the main thread.
 */
public interface BridgeInterface {
    void startActivityForResult(RequestHandler command, Intent intent, int requestCode);

    void setActivityResultCallback(RequestHandler plugin);

    ExecutorService getThreadPool();
}

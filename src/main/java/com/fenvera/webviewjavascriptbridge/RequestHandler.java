package com.fenvera.webviewjavascriptbridge;

import android.content.Intent;

/**
 * Receives the result of an activity that a bridge handler started through BridgeInterface.
 */
public interface RequestHandler {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}

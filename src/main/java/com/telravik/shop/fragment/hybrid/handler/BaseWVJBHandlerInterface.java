/*
 * Extends the bridge handler contract with a method that sends a string reply back to the page.
 */
package com.telravik.shop.fragment.hybrid.handler;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;

public interface BaseWVJBHandlerInterface extends WebViewJavaScriptBridgeBase.WVJBHandler {

    void handlerCallBack(String responseData);

}

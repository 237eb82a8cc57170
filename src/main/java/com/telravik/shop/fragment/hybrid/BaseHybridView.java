/*
 * Contract a hybrid screen offers its presenter. Through it the presenter can load URLs and call
 * page-side bridge handlers, with an optional payload, an optional response callback, or both. It
 * also gives access to the scrolling web view, content view and toolbar, and lets the presenter
 * toggle pull-to-refresh, set the title, pop the screen, sync cookies and start a screen for a
 * result.
 */
package com.telravik.shop.fragment.hybrid;

import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.fenvera.webviewjavascriptbridge.WebViewJavaScriptBridgeBase;
import com.fenvera.webviewjavascriptbridge.webview.ScrollX5WebView;
import com.telravik.shop.interfaces.BaseView;

public interface BaseHybridView extends BaseView {
    void loadUrl(String url);

    void callHandler(String handlerName);

    void callHandler(String handlerName, Object json);

    void callHandler(String handlerName, Object json, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback);

    void callHandler(String handlerName, WebViewJavaScriptBridgeBase.WVJBResponseCallback responseCallback);

    ScrollX5WebView getWebView();


    void setSwipRefreshLayoutEnable(boolean enable);

    void setTitle(String title);

    void pop();

    ViewGroup getContentView();

    void synicCookie();

    void startForResult(int resultCode, String url);

    Toolbar getToolBar(String title);
}

/*
 * Presenter base that ties the swipe-refresh layout to the web view's scroll position. Binding
 * registers this object as the web view's scroll listener. Any scroll then disables
 * pull-to-refresh, and reaching the page top enables it again. All other callbacks are empty
 * defaults for subclasses to override.
 */
package com.telravik.shop.fragment.hybrid;

import android.os.Bundle;

import com.fenvera.webviewjavascriptbridge.webview.ScrollX5WebView;

public abstract class BaseHybridSwipRefreshEnablePresent implements BaseHybridPresent, ScrollX5WebView.OnScrollChangeListener {
    BaseHybridView hybridView;

    @Override
    public void bindHybridView(BaseHybridView hybridView) {
        this.hybridView = hybridView;
        // bindHybridView must run before any scroll callback, because the callbacks below
        // dereference hybridView without a null check.
        hybridView.getWebView().setOnScrollChangeListener(this);
    }

    @Override
    public void unBind() {

    }

    @Override
    public void onPageEnd(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void onPageTop(int l, int t, int oldl, int oldt) {
        hybridView.setSwipRefreshLayoutEnable(true);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Every scroll turns refresh off, and only onPageTop turns it back on, so the refresh
        // gesture stays available only while the page sits at its top.
        hybridView.setSwipRefreshLayoutEnable(false);
    }


    @Override
    public void onResume() {

    }

    @Override
    public void loadScriptSuccess() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Bundle data) {

    }
}

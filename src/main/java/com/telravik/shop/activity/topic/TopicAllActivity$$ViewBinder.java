/*
 * Binds TopicAllActivity's two @Bind fields: bind finds topic_webview and layout_ptr in source and
 * casts them to WebView and ScrollPtrFrameLayout, and unbind clears both references.
 */
package com.telravik.shop.activity.topic;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.ixririx.libs.views.ptr.ogow.ScrollPtrFrameLayout;
import com.telravik.shop.R;

public class TopicAllActivity$$ViewBinder<T extends TopicAllActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;

        // View_mWebView
        view = (View) finder.findRequiredView(source, R.id.topic_webview, "field 'mWebView'");
        target.mWebView = (WebView) finder.castView(view, R.id.topic_webview, "field 'mWebView'");

        // View_mLayoutPtr
        view = (View) finder.findRequiredView(source, R.id.layout_ptr, "field 'mLayoutPtr'");
        target.mLayoutPtr = (ScrollPtrFrameLayout) finder.castView(view, R.id.layout_ptr, "field 'mLayoutPtr'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the views be released once the target is unbound.
        target.mWebView = null;
        target.mLayoutPtr = null;
    }
}

/*
 * Subclass of YLListView hooked into the androidannotations view API. Each constructor runs init_,
 * and each build method constructs an instance and calls onFinishInflate itself. Views made in
 * code thus pass through the same one-time notification as inflated ones.
 */
package com.telravik.shop.utility;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class YLListView_ extends YLListView
        implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public YLListView_(Context context) {
        super(context);
        init_();
    }

    public YLListView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public YLListView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked cast: T must match the real view type, or the mismatch surfaces as
        // ClassCastException where the result is used.
        return ((T) findViewById(id));
    }

    public static YLListView build(Context context) {
        YLListView_ instance = new YLListView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes the notification happen once even if onFinishInflate runs again; the
        // superclass hook runs every time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the previous global notifier, which is put back at once; nothing
        // is registered between the two calls.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static YLListView build(Context context, AttributeSet attrs) {
        YLListView_ instance = new YLListView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static YLListView build(Context context, AttributeSet attrs, int defStyle) {
        YLListView_ instance = new YLListView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}

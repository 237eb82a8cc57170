/*
 * Subclass that does the injection for the map info window. The constructor's init_ registers this
 * view as a view-changed listener on its own notifier. build then calls onFinishInflate, which
 * inflates the layout once and notifies that notifier, and onViewChanged then looks up the name
 * text and the shop image. No presenter is created here. bindMarker is only usable after build has
 * returned.
 */
package com.telravik.shop.fragment.near.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NearMapInfoWindowView_
        extends NearMapInfoWindowView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so the layout is never inflated twice.
     */
    private boolean viewInjected_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NearMapInfoWindowView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Creates the view and calls onFinishInflate right away, since a view made in code is not
     * inflated by the framework.
     */
    public static NearMapInfoWindowView build(Context context) {
        NearMapInfoWindowView_ instance = new NearMapInfoWindowView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!viewInjected_) {
            viewInjected_ = true;
            inflate(getContext(), com.telravik.shop.R.layout.view_map_info_window_layout, this);
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps the global notifier so the registration goes to this view's notifier, then
        // restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These lookups run after inflation, so both fields point to children of the inflated
        // layout.
        nameText = ((TextView) hasViews.internalFindViewById(com.telravik.shop.R.id.tvStoreName));
        shopImage = ((ImageView) hasViews.internalFindViewById(com.telravik.shop.R.id.imgHeader));
    }

}

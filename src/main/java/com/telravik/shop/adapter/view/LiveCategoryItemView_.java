/*
 * Subclass of LiveCategoryItemView that inflates its layout into itself, looks up each child view
 * by id and then runs initViews. build() is the entry point. It constructs the view, whose
 * constructor registers the view with its own view-changed notifier, and then calls
 * onFinishInflate to inflate the layout and trigger the binding.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveCategoryItemView_ extends LiveCategoryItemView implements
        HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice, since onFinishInflate can run both from build() and when the
     * view itself is inflated from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    public LiveCategoryItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate itself because a view created in code never gets that callback from an
     * inflater.
     */
    public static LiveCategoryItemView build(Context context) {
        LiveCategoryItemView_ instance = new LiveCategoryItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_item_live_category_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one just long enough to register this view as
        // its listener. It then restores the previous notifier so other views being built are not
        // affected.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Fields are assigned first because initViews uses tvStartWatch.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        imgTitle = (ImageView) hasViews.internalFindViewById(R.id.imgTitle);
        imgTip = (ImageView) hasViews.internalFindViewById(R.id.imgTip);
        tvLiver = (TextView) hasViews.internalFindViewById(R.id.tvLiver);
        tvAddress = (TextView) hasViews.internalFindViewById(R.id.tvAddress);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        tvDesc = (TextView) hasViews.internalFindViewById(R.id.tvDesc);
        tvWatch = (TextView) hasViews.internalFindViewById(R.id.tvWatch);
        tvStartWatch = (TextView) hasViews.internalFindViewById(R.id.tvStartWatch);
        initViews();
    }

}

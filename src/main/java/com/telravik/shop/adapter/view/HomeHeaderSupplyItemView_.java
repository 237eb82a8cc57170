/*
 * Builds the supply item view in code. The constructor registers this view for view-change
 * callbacks, and build() forces the one-time layout inflation. That inflation fires the callback,
 * which looks up each child by id into the parent's fields and then attaches the click listeners.
 * The view fields stay null until inflation has run, so bind needs an instance from build().
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeaderSupplyItemView_
    extends HomeHeaderSupplyItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeHeaderSupplyItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created in code is not given onFinishInflate by a layout inflater, so it is called
     * here to inflate the layout.
     */
    public static HomeHeaderSupplyItemView build(Context context) {
        HomeHeaderSupplyItemView_ instance = new HomeHeaderSupplyItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout from being inflated and wired a second time if onFinishInflate
        // runs again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_home_index_header_supply_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's own notifier so that the static register call attaches this
        // listener to it. The previous notifier is then restored so that views constructed
        // afterwards are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is assigned before setupClickListeners runs, because that method attaches
        // listeners to imageView and imageTwoView.
        background = hasViews.internalFindViewById(R.id.titleLeftView);
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        subtitleView = ((TextView) hasViews.internalFindViewById(R.id.tvSubTitle));
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.imgGood));
        imageTwoView = ((ImageView) hasViews.internalFindViewById(R.id.imgGoodTwo));
        setupClickListeners();
    }

}

/*
 * Concrete HomeHeaderOneView that inflates the shared activity-type linear layout and wires the
 * inherited fields. The constructor calls init_, which injects a HomeDataListAdapter_ instance
 * into homeLinearAdapter and registers this view with its own notifier. build calls
 * onFinishInflate, which inflates once and fires onViewChanged. onViewChanged assigns the five
 * inherited views and then calls initViews, which dispatches to HomeHeaderOneView.initViews, so
 * the "yymg" type is set before the inherited setup.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.commit451.adapterlayout.AdapterLinearLayout;
import com.telravik.shop.R;
import com.telravik.shop.adapter.HomeDataListAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class HomeHeaderOneView_
    extends HomeHeaderOneView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public HomeHeaderOneView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Views created in code never get onFinishInflate from the framework, so build calls it to
     * inflate and wire the view.
     */
    public static HomeHeaderOneView build(Context context) {
        HomeHeaderOneView_ instance = new HomeHeaderOneView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_home_index_header_activity_type_linear_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The view's own notifier is swapped in temporarily so the listener registration targets
        // it, and the previous one is restored afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is injected in the constructor, before any view lookup, so initViews can
        // configure it.
        homeLinearAdapter = HomeDataListAdapter_.getInstance_(getContext());
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvMore = ((TextView) hasViews.internalFindViewById(R.id.tvMore));
        tvMoreTips = ((TextView) hasViews.internalFindViewById(R.id.tvMoreTips));
        imgTitle = ((ImageView) hasViews.internalFindViewById(R.id.imgTitle));
        linearLayout = ((AdapterLinearLayout) hasViews.internalFindViewById(R.id.linearLayout));
        // All five views are assigned before initViews runs, so both the override and the
        // inherited setup see non-null views.
        initViews();
    }

}

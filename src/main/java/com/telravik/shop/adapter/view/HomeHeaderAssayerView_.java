/*
 * Concrete subclass of HomeHeaderAssayerView that obtains the list adapter, inflates the layout
 * and binds the two view fields before calling initViews. It follows the same notifier and
 * inflate-once pattern as HomeHeaderAssayerListView_, and it also looks up the adapter during
 * construction.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.commit451.adapterlayout.AdapterLinearLayout;
import com.telravik.shop.R;
import com.telravik.shop.adapter.HomeDataListAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeaderAssayerView_
        extends HomeHeaderAssayerView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeHeaderAssayerView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate itself, because a view built in code gets no such callback from the
     * framework.
     */
    public static HomeHeaderAssayerView build(Context context) {
        HomeHeaderAssayerView_ instance = new HomeHeaderAssayerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate from inflating the layout again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_home_index_header_assayer_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is fetched in the constructor, before inflation, so initViews already has it
        // when it attaches the adapter to the layout.
        homeAssaterAdapter = HomeDataListAdapter_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_assayer_tips = ((TextView) hasViews.internalFindViewById(R.id.tv_assayer_tips));
        assayerAdapterLayout = ((AdapterLinearLayout) hasViews.internalFindViewById(R.id.assayerAdapterLayout));
        // initViews needs both fields above, so it runs after the lookups.
        initViews();
    }

}

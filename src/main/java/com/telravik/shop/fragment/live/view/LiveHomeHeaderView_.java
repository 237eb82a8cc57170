/*
 * Subclass of LiveHomeHeaderView that inflates view_header_live_home_layout into itself, fills the
 * address, search and banner fields from it, and then calls initViews. The constructor registers
 * this view on its own notifier, and onFinishInflate performs the inflation and fires the
 * onViewChanged callback. build runs both steps for views created in code.
 */
package com.telravik.shop.fragment.live.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.telravik.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveHomeHeaderView_ extends LiveHomeHeaderView implements
        HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    public LiveHomeHeaderView_(Context context) {
        super(context);
        init_();
    }

    public static LiveHomeHeaderView build(Context context) {
        LiveHomeHeaderView_ instance = new LiveHomeHeaderView_(context);
        // A view created in code gets no framework onFinishInflate call, so build makes it here;
        // otherwise the fields would stay null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Keeps the layout from being inflated twice when the framework also calls this for a view
        // declared in XML.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_header_live_home_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier only for the registration, then restores the previous
        // notifier.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        addressLayout = hasViews.internalFindViewById(R.id.addressLayout);
        addressCheckBox = (CheckBox) hasViews.internalFindViewById(R.id.addressCheckBox);
        tvSearch = (TextView) hasViews.internalFindViewById(R.id.tvSearch);
        tvAddress = (TextView) hasViews.internalFindViewById(R.id.tvAddress);
        banner_guide = (BGABanner) hasViews.internalFindViewById(R.id.banner_guide);
        // Runs only after all five fields are assigned, so initViews can use them. A field is null
        // if the layout lacks its id.
        initViews();
    }

}

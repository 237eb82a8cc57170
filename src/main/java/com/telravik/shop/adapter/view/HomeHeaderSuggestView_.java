/*
 * Concrete HomeHeaderSuggestView that inflates the suggestion layout and wires its fields. The
 * constructor calls init_, which injects a HomeSuggestAdapter_ instance and registers this view
 * with its own notifier. build calls onFinishInflate, which inflates the layout once and fires
 * onViewChanged. onViewChanged assigns suggestAdapterLayout and img_suggest_title and then calls
 * initViews, so the adapter is attached only after the layout exists.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;

import com.commit451.adapterlayout.AdapterLinearLayout;
import com.telravik.shop.R;
import com.telravik.shop.adapter.HomeSuggestAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class HomeHeaderSuggestView_
    extends HomeHeaderSuggestView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public HomeHeaderSuggestView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Views created in code never get onFinishInflate from the framework, so build calls it to
     * inflate and wire the view.
     */
    public static HomeHeaderSuggestView build(Context context) {
        HomeHeaderSuggestView_ instance = new HomeHeaderSuggestView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_home_index_header_suggest_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The view's own notifier is swapped in temporarily so the registration targets it, and
        // the previous notifier is restored afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is injected before initViews can run, because initViews attaches it to the
        // layout.
        homeSuggestListAdapter = HomeSuggestAdapter_.getInstance_(getContext());
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        suggestAdapterLayout = ((AdapterLinearLayout) hasViews.internalFindViewById(R.id.suggestAdapterLayout));
        img_suggest_title = ((ImageView) hasViews.internalFindViewById(R.id.img_suggest_title));
        // Both views are assigned before initViews, which needs suggestAdapterLayout to be
        // non-null.
        initViews();
    }

}

/*
 * Concrete HomeHeaderLiveView that inflates its layout and wires its fields. The constructor calls
 * init_, which injects the adapter and registers this view as the listener on its own notifier.
 * build then calls onFinishInflate, which inflates the layout once and fires onViewChanged.
 * onViewChanged looks up the two views and only then calls initViews, so initViews never runs with
 * null views.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.lsjwzh.widget.recyclerviewpager.LoopRecyclerViewPager;
import com.telravik.shop.R;
import com.telravik.shop.adapter.HomeLiveListAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class HomeHeaderLiveView_
    extends HomeHeaderLiveView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation when onFinishInflate is called again, for example by build
     * and then by the framework.
     */
    private boolean alreadyInflated_ = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public HomeHeaderLiveView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Views created in code never get onFinishInflate from the framework, so build calls it to
     * inflate and wire the view.
     */
    public static HomeHeaderLiveView build(Context context) {
        HomeHeaderLiveView_ instance = new HomeHeaderLiveView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_home_index_header_live_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The view's own notifier is swapped in temporarily so the listener registration lands on
        // it, and the previous notifier is restored before init_ returns.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        homeLiveListAdapter = HomeLiveListAdapter_.getInstance_(getContext());
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_live_tips = ((TextView) hasViews.internalFindViewById(R.id.tv_live_tips));
        lrViewPage = ((LoopRecyclerViewPager) hasViews.internalFindViewById(R.id.lrViewPage));
        // initViews runs only after both views are assigned, since it uses lrViewPage and
        // tv_live_tips.
        initViews();
    }

}

/*
 * Inflates the sort header's layout into this subclass, binds the child views by id, and then runs
 * the parent's setup. The constructor registers this object with its own notifier. Later, build()
 * or the framework calls onFinishInflate, which inflates the layout once and fires the notifier.
 * The notifier calls onViewChanged, which assigns the fields and calls initViews.
 */
package com.telravik.shop.fragment.goods.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telravik.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsLinearShowHeaderSearchWithSortView_ extends GoodsLinearShowHeaderSearchWithSortView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GoodsLinearShowHeaderSearchWithSortView_(Context context) {
        super(context);
        init_();
    }

    /**
     * For views created from code, the explicit onFinishInflate call is required. Without it
     * nothing is inflated and the fields stay null.
     */
    public static GoodsLinearShowHeaderSearchWithSortView build(Context context) {
        GoodsLinearShowHeaderSearchWithSortView_ instance = new GoodsLinearShowHeaderSearchWithSortView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes repeat calls harmless, so the layout is inflated and the listeners are
        // attached only once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_header_goods_linear_show_search_with_sort_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier just long enough to register itself, then restores the
        // previous notifier so registrations by other views are left untouched.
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
        qbLayout = (TextView) hasViews.internalFindViewById(R.id.qbLayout);
        rqLayout = (TextView) hasViews.internalFindViewById(R.id.rqLayout);
        xlLayout = (TextView) hasViews.internalFindViewById(R.id.xlLayout);
        jgTv = (TextView) hasViews.internalFindViewById(R.id.jgTv);
        jgLayout = hasViews.internalFindViewById(R.id.jgLayout);
        category_search = hasViews.internalFindViewById(R.id.category_search);
        jgCheckBox = (CheckBox) hasViews.internalFindViewById(R.id.jgCheckBox);
        initViews();
    }
}

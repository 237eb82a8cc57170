/*
 * Subclass that finds the header's views and wires them before initViews runs. build constructs
 * the view in code and calls onFinishInflate itself. That call inflates the sort layout into this
 * view, and the notifier then calls onViewChanged, which looks up every field by id and finally
 * calls initViews.
 */
package com.telravik.shop.fragment.goods.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telravik.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsLinearShowHeaderFourSortView_
    extends GoodsLinearShowHeaderFourSortView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and bound only once, even if
     * onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GoodsLinearShowHeaderFourSortView_(Context context) {
        super(context);
        init_();
    }

    public static GoodsLinearShowHeaderFourSortView build(Context context) {
        GoodsLinearShowHeaderFourSortView_ instance = new GoodsLinearShowHeaderFourSortView_(context);
        instance .onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_header_goods_linear_show_sort_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this instance's notifier is
        // swapped in briefly and the previous one restored, keeping this listener out of any other
        // view's notifier.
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
        qbLayout = ((TextView) hasViews.internalFindViewById(R.id.qbLayout));
        rqLayout = ((TextView) hasViews.internalFindViewById(R.id.rqLayout));
        xlLayout = ((TextView) hasViews.internalFindViewById(R.id.xlLayout));
        jgTv = ((TextView) hasViews.internalFindViewById(R.id.jgTv));
        jgLayout = hasViews.internalFindViewById(R.id.jgLayout);
        jgCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.jgCheckBox));
        initViews();
    }

}

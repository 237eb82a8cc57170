/*
 * Builds a cashier center detail row in code. build calls onFinishInflate, which inflates
 * R.layout.view_item_cashier_center_detail_layout into this view once and then notifies its
 * listener, so onViewChanged stores the five text views in the inherited fields. init_ registers
 * this view on its own notifier during construction, which is what makes that notification reach
 * onViewChanged. The fields are set only after build returns, so the superclass must not read them
 * in its constructor.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.telravik.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CashierCenterDetailItemView_
    extends CashierCenterDetailItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CashierCenterDetailItemView_(Context context) {
        super(context);
        init_();
    }

    public static CashierCenterDetailItemView build(Context context) {
        CashierCenterDetailItemView_ instance = new CashierCenterDetailItemView_(context);
        // Creating the view with new skips the inflater's onFinishInflate call, so it is made here
        // to load the layout and bind the fields.
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The flag stops a second inflation when the framework also calls onFinishInflate for a view
     * declared in XML.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_item_cashier_center_detail_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Sets this view's notifier as the current one just long enough to register the listener,
        // then puts back whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's declared type is not verified here.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup runs against this view after inflation; an id not present in the layout
        // yields null.
        tv_detail_type = ((TextView) hasViews.internalFindViewById(R.id.tv_detail_type));
        tv_detail_tel = ((TextView) hasViews.internalFindViewById(R.id.tv_detail_tel));
        tv_detail_time = ((TextView) hasViews.internalFindViewById(R.id.tv_detail_time));
        tv_detail_money = ((TextView) hasViews.internalFindViewById(R.id.tv_detail_money));
        tv_detail_points = ((TextView) hasViews.internalFindViewById(R.id.tv_detail_points));
    }

}

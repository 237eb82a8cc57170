/*
 * Adds inflation and view binding to OrderRefundView. build() constructs the instance, registers
 * it with its own notifier, and calls onFinishInflate(). That call inflates the refund row layout
 * once and triggers onViewChanged(), which assigns all twelve child view fields before running
 * initViews(). Instances should come from build(), so bindData() finds the fields set.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderRefundView_ extends OrderRefundView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated a second time if onFinishInflate() runs again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderRefundView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns the parent type; the instance is already inflated and bound when it is returned.
     */
    public static OrderRefundView build(Context context) {
        OrderRefundView_ instance = new OrderRefundView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_item_order_refund_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The static notifier is swapped only for the registration call and then put back, so other
     * views keep their own notifier.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong view type surfaces as a ClassCastException where the result is
        // assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must be present in view_item_order_refund_layout, or the matching field is left
        // null and bindData() fails when it uses it.
        tvState = ((TextView) hasViews.internalFindViewById(R.id.tvState));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        desc = ((TextView) hasViews.internalFindViewById(R.id.desc));
        price = ((TextView) hasViews.internalFindViewById(R.id.price));
        nums = ((TextView) hasViews.internalFindViewById(R.id.nums));
        wlPrice = ((TextView) hasViews.internalFindViewById(R.id.wlPrice));
        wlFarPrice = ((TextView) hasViews.internalFindViewById(R.id.wlFarPrice));
        yhqPrice = ((TextView) hasViews.internalFindViewById(R.id.yhqPrice));
        contact = ((TextView) hasViews.internalFindViewById(R.id.contact));
        totalPrice = ((TextView) hasViews.internalFindViewById(R.id.totalPrice));
        totalNums = ((TextView) hasViews.internalFindViewById(R.id.totalNums));
        img_icon = ((ImageView) hasViews.internalFindViewById(R.id.img_icon));
        initViews();
    }

}

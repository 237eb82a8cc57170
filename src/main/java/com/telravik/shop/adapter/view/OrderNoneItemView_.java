/*
 * Adds the layout inflation and child lookup that OrderNoneItemView's bindData depends on. The
 * constructor registers this instance with its own notifier. The first onFinishInflate inflates
 * the order row layout into this view and fires that notifier. onViewChanged then assigns every
 * field and calls initViews. Views should be created through build so that this happens before
 * bindData touches the fields.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderNoneItemView_
    extends OrderNoneItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a repeated onFinishInflate from inflating the layout a second time; the super call
     * below still runs every time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderNoneItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Forces inflation at once, because a view made in code never gets onFinishInflate from an
     * inflater, and bindData would otherwise dereference null fields.
     */
    public static OrderNoneItemView build(Context context) {
        OrderNoneItemView_ instance = new OrderNoneItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_item_order_none_layout, this);
            // Fired only after inflation, so the lookups in onViewChanged run against children
            // that now exist.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier only while registering, so the listener is attached to
        // this instance's notifier; the previously current notifier is then restored.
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
        // Each id must exist in view_item_order_none_layout; a missing one leaves its field null,
        // and bindData would later fail on it.
        tvState = (TextView) hasViews.internalFindViewById(R.id.tvState);
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        desc = (TextView) hasViews.internalFindViewById(R.id.desc);
        price = (TextView) hasViews.internalFindViewById(R.id.price);
        nums = (TextView) hasViews.internalFindViewById(R.id.nums);
        wlPrice = (TextView) hasViews.internalFindViewById(R.id.wlPrice);
        wlFarPrice = (TextView) hasViews.internalFindViewById(R.id.wlFarPrice);
        yhqPrice = (TextView) hasViews.internalFindViewById(R.id.yhqPrice);
        contact = (TextView) hasViews.internalFindViewById(R.id.contact);
        totalPrice = (TextView) hasViews.internalFindViewById(R.id.totalPrice);
        totalNums = (TextView) hasViews.internalFindViewById(R.id.totalNums);
        img_icon = (ImageView) hasViews.internalFindViewById(R.id.img_icon);
        btn_Moon = (Button) hasViews.internalFindViewById(R.id.btn_Moon);
        btn_comment = (Button) hasViews.internalFindViewById(R.id.btn_comment);
        // Called last, so the after-views hook always sees every field already assigned.
        initViews();
    }

}

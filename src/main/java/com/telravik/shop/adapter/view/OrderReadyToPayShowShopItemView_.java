/*
 * Inflates view_item_order_ready_pay_new_item_shop_layout into this view and binds three text
 * views and an image view to inherited fields. The constructor registers the view on its own
 * notifier. onFinishInflate, from build or XML, inflates once and fires that notifier so
 * onViewChanged looks each child up by id.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderReadyToPayShowShopItemView_
    extends OrderReadyToPayShowShopItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderReadyToPayShowShopItemView_(Context context) {
        super(context);
        init_();
    }

    public static OrderReadyToPayShowShopItemView build(Context context) {
        OrderReadyToPayShowShopItemView_ instance = new OrderReadyToPayShowShopItemView_(context);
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
            inflate(getContext(), R.layout.view_item_order_ready_pay_new_item_shop_layout, this);
            // Fires after inflate so the children already exist when onViewChanged searches for
            // them.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this view's notifier the static current one so registration lands on
        // it, then restores the earlier one.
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
        goods_name = ((TextView) hasViews.internalFindViewById(R.id.goods_name));
        quantity = ((TextView) hasViews.internalFindViewById(R.id.quantity));
        goods_fact_price = ((TextView) hasViews.internalFindViewById(R.id.goods_fact_price));
        // Cast to ImageView; a missing id leaves the field null, and a view of another type throws
        // ClassCastException.
        listview_allorder_img = ((ImageView) hasViews.internalFindViewById(R.id.listview_allorder_img));
    }

}

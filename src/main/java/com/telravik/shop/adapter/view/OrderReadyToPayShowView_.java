/*
 * Builds the view for one order awaiting payment. It subclasses OrderReadyToPayShowView and adds
 * inflation and view binding. build() constructs the instance, whose constructor runs init_() to
 * register for view-change callbacks and fetch the shop adapter. build() then calls
 * onFinishInflate(), which inflates the layout once and fires the notifier. The notifier's
 * onViewChanged() looks up every child view into the parent's fields and then calls initViews().
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.commit451.adapterlayout.AdapterLinearLayout;
import com.telravik.shop.R;
import com.telravik.shop.adapter.OrderReadyToPayShopAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderReadyToPayShowView_ extends OrderReadyToPayShowView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes onFinishInflate() inflate the layout only once, even if it is called again after
     * build() has already called it.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderReadyToPayShowView_(Context context) {
        super(context);
        init_();
    }

    public static OrderReadyToPayShowView build(Context context) {
        OrderReadyToPayShowView_ instance = new OrderReadyToPayShowView_(context);
        // Inflation is triggered here, so callers get a view whose child fields are already bound.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_item_order_ready_pay_new_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Puts this instance's notifier into the static slot so the registration below lands on
        // it. Restoring the previous notifier afterwards leaves the slot as it was for any view
        // being built around this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is fetched during construction, so it is already set when onViewChanged()
        // later calls initViews().
        orderReadyToPayShopAdapter = OrderReadyToPayShopAdapter_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        // The cast is unchecked; a mismatched view type only fails at the caller's cast with a
        // ClassCastException.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after inflation. Each id must exist in the inflated layout, otherwise findViewById
        // returns null for that field. initViews() is called last so it sees every field assigned.
        order_no = ((TextView) hasViews.internalFindViewById(R.id.order_no));
        get_goods = ((TextView) hasViews.internalFindViewById(R.id.get_goods));
        get_address = ((TextView) hasViews.internalFindViewById(R.id.get_address));
        set_order_time = ((TextView) hasViews.internalFindViewById(R.id.set_order_time));
        pay_style = ((TextView) hasViews.internalFindViewById(R.id.pay_style));
        total_data = ((TextView) hasViews.internalFindViewById(R.id.total_data));
        shop_name_layout = ((AdapterLinearLayout) hasViews.internalFindViewById(R.id.shop_name_layout));
        mepay = ((Button) hasViews.internalFindViewById(R.id.mepay));
        imgArrow = ((ImageView) hasViews.internalFindViewById(R.id.imgArrow));
        rl_title = hasViews.internalFindViewById(R.id.rl_title);
        ll_show = hasViews.internalFindViewById(R.id.ll_show);
        initViews();
    }

}

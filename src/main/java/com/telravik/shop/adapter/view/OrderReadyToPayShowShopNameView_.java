/*
 * Adds layout inflation, child lookup and adapter injection to OrderReadyToPayShowShopNameView.
 * The constructor registers this instance with its own notifier and obtains the item adapter. The
 * first onFinishInflate inflates the layout and fires the notifier. onViewChanged assigns the two
 * fields and calls initViews, which attaches the adapter. This order guarantees the adapter exists
 * before it is attached.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.commit451.adapterlayout.AdapterLinearLayout;
import com.telravik.shop.R;
import com.telravik.shop.adapter.OrderReadyToPayShopItemAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderReadyToPayShowShopNameView_
    extends OrderReadyToPayShowShopNameView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderReadyToPayShowShopNameView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Forces inflation straight away, because initViews and bindData need the looked-up fields and
     * the attached adapter.
     */
    public static OrderReadyToPayShowShopNameView build(Context context) {
        OrderReadyToPayShowShopNameView_ instance = new OrderReadyToPayShowShopNameView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Prevents a second inflation if onFinishInflate is called again; the super call still
        // runs every time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_item_order_ready_pay_new_item_shop_name_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is assigned here in the constructor, before any inflation, so initViews
        // never attaches a null adapter.
        readyToPayShopItemAdapter = OrderReadyToPayShopItemAdapter_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        shop = (TextView) hasViews.internalFindViewById(R.id.shop);
        shop_name_item_layout = (AdapterLinearLayout) hasViews.internalFindViewById(R.id.shop_name_item_layout);
        // Runs only after both fields are assigned, so setAdapter in initViews has a layout to
        // work on.
        initViews();
    }

}

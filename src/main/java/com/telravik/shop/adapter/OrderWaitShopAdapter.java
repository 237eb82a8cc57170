/*
 * Supplies OrderWaitShopView rows for OrderNoneBean items. Each bind first tells the row its
 * adapter position and then passes it the bean at that position, so the row's own code has both.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.base.adapter.ViewWrapper;
import com.telravik.shop.adapter.view.OrderWaitShopView;
import com.telravik.shop.adapter.view.OrderWaitShopView_;
import com.telravik.shop.rpc.bean.OrderNoneBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class OrderWaitShopAdapter extends RecyclerViewBaseAdapter<OrderNoneBean, OrderWaitShopView> {

    @RootContext
    Context context;

    @Override
    protected OrderWaitShopView onCreateItemView(ViewGroup parent, int viewType) {
        OrderWaitShopView orderWaitShopView = OrderWaitShopView_.build(context);
        AutoUtils.autoSize(orderWaitShopView);
        return orderWaitShopView;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<OrderWaitShopView> holder, int position) {
        OrderWaitShopView orderWaitShopView = holder.getView();
        // The position is stored on each bind, not only at creation, because RecyclerView reuses
        // row views for different positions.
        orderWaitShopView.setPosition(position);
        orderWaitShopView.bindData(getItem(position));

    }
}

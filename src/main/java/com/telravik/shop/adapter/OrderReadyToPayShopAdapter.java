/*
 * Binds the shops of an order awaiting payment, SubOrdersBean items, to
 * OrderReadyToPayShowShopNameView rows in a RecyclerView. Each row is built through the generated
 * OrderReadyToPayShowShopNameView_ and passed through AutoUtils.auto, and binding hands the item
 * at that position to the row's bindData.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.base.adapter.ViewWrapper;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.adapter.view.OrderReadyToPayShowShopNameView;
import com.telravik.shop.adapter.view.OrderReadyToPayShowShopNameView_;
import com.telravik.shop.rpc.bean.item.SubOrdersBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 待付款订单的店铺Adapter
 */
@EBean
public class OrderReadyToPayShopAdapter extends RecyclerViewBaseAdapter<SubOrdersBean, OrderReadyToPayShowShopNameView> {

    /**
     * AndroidAnnotations injects this from the bean's root context, so the adapter must come from
     * its generated subclass before rows can be built.
     */
    @RootContext
    Context context;

    @Override
    protected OrderReadyToPayShowShopNameView onCreateItemView(ViewGroup parent, int viewType) {
        OrderReadyToPayShowShopNameView orderReadyToPayShowShopNameView = OrderReadyToPayShowShopNameView_.build(context);
        AutoUtils.auto(orderReadyToPayShowShopNameView);
        return orderReadyToPayShowShopNameView;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<OrderReadyToPayShowShopNameView> holder, int position) {
        // The row is bound through BaseAdapterItemViewInterface, which
        // OrderReadyToPayShowShopNameView must implement for this assignment to compile.
        BaseAdapterItemViewInterface orderReadyToPayShowShopNameView = holder.getView();
        orderReadyToPayShowShopNameView.bindData(getItem(position));
    }
}

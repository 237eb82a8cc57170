/*
 * Binds the goods of a shop within an order awaiting payment, SubOrderItemBean items, to
 * OrderReadyToPayShowShopItemView rows in a RecyclerView. Each row is built through the generated
 * OrderReadyToPayShowShopItemView_ and passed through AutoUtils.auto, and binding hands the item
 * at that position to the row's bindData.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.base.adapter.ViewWrapper;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.adapter.view.OrderReadyToPayShowShopItemView;
import com.telravik.shop.adapter.view.OrderReadyToPayShowShopItemView_;
import com.telravik.shop.rpc.bean.item.entity.SubOrderItemBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 待付款订单的店铺商品列表Adapter
 */
@EBean
public class OrderReadyToPayShopItemAdapter extends RecyclerViewBaseAdapter<SubOrderItemBean, OrderReadyToPayShowShopItemView> {

    /**
     * AndroidAnnotations injects this from the bean's root context, so the adapter must come from
     * its generated subclass before rows can be built.
     */
    @RootContext
    Context context;

    @Override
    protected OrderReadyToPayShowShopItemView onCreateItemView(ViewGroup parent, int viewType) {
        OrderReadyToPayShowShopItemView orderReadyToPayShowShopItemView = OrderReadyToPayShowShopItemView_.build(context);
        AutoUtils.auto(orderReadyToPayShowShopItemView);
        return orderReadyToPayShowShopItemView;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<OrderReadyToPayShowShopItemView> holder, int position) {
        // The row is bound through BaseAdapterItemViewInterface, which
        // OrderReadyToPayShowShopItemView must implement for this assignment to compile.
        BaseAdapterItemViewInterface orderReadyToPayShowShopItemView
                = holder.getView();
        orderReadyToPayShowShopItemView.bindData(getItem(position));
    }
}

/*
 * Binds orders awaiting payment, OrderReadyToPayBean items, to OrderReadyToPayShowView rows in a
 * RecyclerView. Each row is built through the generated OrderReadyToPayShowView_ and passed
 * through AutoUtils.auto, and binding goes through the row's bindData.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.base.adapter.ViewWrapper;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.adapter.view.OrderReadyToPayShowView;
import com.telravik.shop.adapter.view.OrderReadyToPayShowView_;
import com.telravik.shop.rpc.bean.OrderReadyToPayBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class OrderReadyToPayAdapter extends RecyclerViewBaseAdapter<OrderReadyToPayBean, OrderReadyToPayShowView> {

    /**
     * AndroidAnnotations injects this from the bean's root context, so the adapter must come from
     * its generated subclass before rows can be built.
     */
    @RootContext
    Context context;
    @Override
    protected OrderReadyToPayShowView onCreateItemView(ViewGroup parent, int viewType) {
        OrderReadyToPayShowView orderReadyToPayShowView = OrderReadyToPayShowView_.build(context);
        AutoUtils.auto(orderReadyToPayShowView);
        return orderReadyToPayShowView;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<OrderReadyToPayShowView> holder, int position) {
        // The row is bound through BaseAdapterItemViewInterface, which OrderReadyToPayShowView
        // must implement for this assignment to compile.
        BaseAdapterItemViewInterface orderReadyToPayShowView = holder.getView();
        orderReadyToPayShowView.bindData(getItem(position));
    }
}

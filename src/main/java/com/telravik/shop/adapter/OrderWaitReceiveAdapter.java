/*
 * Adapts a list of OrderNoneBean items into OrderWaitReceiveView rows. onCreateItemView builds and
 * scales a fresh row view, and onBindViewHolder hands the bean at each position to that row's
 * bindData.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.base.adapter.ViewWrapper;
import com.telravik.shop.adapter.view.OrderWaitReceiveView;
import com.telravik.shop.adapter.view.OrderWaitReceiveView_;
import com.telravik.shop.rpc.bean.OrderNoneBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class OrderWaitReceiveAdapter extends RecyclerViewBaseAdapter<OrderNoneBean, OrderWaitReceiveView> {

    /**
     * AndroidAnnotations injects this with the context the bean is created from, and every row
     * view is built from it.
     */
    @RootContext
    Context context;

    @Override
    protected OrderWaitReceiveView onCreateItemView(ViewGroup parent, int viewType) {
        OrderWaitReceiveView orderWaitReceiveView = OrderWaitReceiveView_.build(context);
        AutoUtils.autoSize(orderWaitReceiveView);
        return orderWaitReceiveView;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<OrderWaitReceiveView> holder, int position) {
        OrderWaitReceiveView orderWaitReceiveView = holder.getView();
        orderWaitReceiveView.bindData(getItem(position));

    }
}

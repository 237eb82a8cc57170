/*
 * Binds orders, OrderNoneBean items, to OrderNoneItemView rows in a RecyclerView. Each row is
 * built through the generated OrderNoneItemView_ and passed through AutoUtils, and binding gives
 * the row its position before its data.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.base.adapter.ViewWrapper;
import com.telravik.shop.adapter.view.OrderNoneItemView;
import com.telravik.shop.adapter.view.OrderNoneItemView_;
import com.telravik.shop.rpc.bean.OrderNoneBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 所有订单Adapter
 */
@EBean
public class OrderNoneAdapter extends RecyclerViewBaseAdapter<OrderNoneBean, OrderNoneItemView> {

    /**
     * AndroidAnnotations injects this from the bean's root context, so the adapter must come from
     * its generated subclass before rows can be built.
     */
    @RootContext
    Context context;

    @Override
    protected OrderNoneItemView onCreateItemView(ViewGroup parent, int viewType) {
        OrderNoneItemView orderNoneItemView = OrderNoneItemView_.build(context);
        AutoUtils.autoSize(orderNoneItemView);
        return orderNoneItemView;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<OrderNoneItemView> holder, int position) {
        OrderNoneItemView orderNoneItemView = holder.getView();
        // The position is set before bindData, so the row already holds its current index when it
        // binds the item.
        orderNoneItemView.setPosition(position);
        orderNoneItemView.bindData(getItem(position));
    }
}

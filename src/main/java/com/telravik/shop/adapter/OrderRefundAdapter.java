/*
 * Binds return and exchange orders, using the same OrderNoneBean type as the order list, to
 * OrderRefundView rows in a RecyclerView. Each row is built through the generated OrderRefundView_
 * and passed through AutoUtils, and binding hands only the item to the row.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.base.adapter.ViewWrapper;
import com.telravik.shop.adapter.view.OrderRefundView;
import com.telravik.shop.adapter.view.OrderRefundView_;
import com.telravik.shop.rpc.bean.OrderNoneBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 退换货列表
 */
@EBean
public class OrderRefundAdapter extends RecyclerViewBaseAdapter<OrderNoneBean, OrderRefundView>{

    /**
     * AndroidAnnotations injects this from the bean's root context, so the adapter must come from
     * its generated subclass before rows can be built.
     */
    @RootContext
    Context context;

    @Override
    protected OrderRefundView onCreateItemView(ViewGroup parent, int viewType) {
        OrderRefundView orderRefundView = OrderRefundView_.build(context);
        AutoUtils.autoSize(orderRefundView);
        return orderRefundView;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<OrderRefundView> holder, int position) {
        OrderRefundView orderRefundView = holder.getView();
        orderRefundView.bindData(getItem(position));
    }

}

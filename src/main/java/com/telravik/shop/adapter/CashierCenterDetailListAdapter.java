/*
 * Supplies RecyclerView rows for CashierCenterDetailItemBean records. onCreateItemView builds each
 * row with CashierCenterDetailItemView_.build and scales it with AutoUtils, and onBindViewHolder
 * passes the item at a position to the row's bindData. Unlike some adapters here, it keeps the
 * base class's getItemId.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.base.adapter.ViewWrapper;
import com.telravik.shop.adapter.view.CashierCenterDetailItemView;
import com.telravik.shop.adapter.view.CashierCenterDetailItemView_;
import com.telravik.shop.rpc.bean.item.CashierCenterDetailItemBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class CashierCenterDetailListAdapter extends RecyclerViewBaseAdapter<CashierCenterDetailItemBean, CashierCenterDetailItemView> {
    /**
     * AndroidAnnotations injects the root context; onCreateItemView uses it, so it has to be set
     * before any row is created.
     */
    @RootContext
    Context context;

    @Override
    protected CashierCenterDetailItemView onCreateItemView(ViewGroup parent, int viewType) {
        CashierCenterDetailItemView cashierCenterDetailItemView = CashierCenterDetailItemView_.build(context);
        AutoUtils.auto(cashierCenterDetailItemView);
        return cashierCenterDetailItemView;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<CashierCenterDetailItemView> holder, int position) {
        CashierCenterDetailItemView cashierCenterDetailItemView = holder.getView();
        cashierCenterDetailItemView.bindData(getItem(position));
    }
}

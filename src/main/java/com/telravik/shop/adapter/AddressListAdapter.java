/*
 * Adapts a list of AddressListItemBean_ records to a RecyclerView. The base adapter calls
 * onCreateItemView to make each row, which is built with AddressListItemView_.build and scaled by
 * AutoUtils, and onBindViewHolder hands the item at a position to that row's bindData.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.base.adapter.ViewWrapper;
import com.telravik.shop.adapter.view.AddressListItemView;
import com.telravik.shop.adapter.view.AddressListItemView_;
import com.telravik.shop.rpc.bean.item.AddressListItemBean_;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class AddressListAdapter extends RecyclerViewBaseAdapter<AddressListItemBean_, AddressListItemView> {
    /**
     * AndroidAnnotations injects the root context of the component that creates this bean;
     * onCreateItemView needs it to build rows.
     */
    @RootContext
    Context context;

    @Override
    protected AddressListItemView onCreateItemView(ViewGroup parent, int viewType) {
        AddressListItemView addressListItemView = AddressListItemView_.build(context);
        AutoUtils.auto(addressListItemView);
        return addressListItemView;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<AddressListItemView> holder, int position) {
        AddressListItemView addressListItemView = holder.getView();
        addressListItemView.bindData(getItem(position));
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when rows before it are added or
        // removed.
        return position;
    }
}

/*
 * Binds SearchDataBean results into SearchListItemView rows. onCreateItemView builds a row from
 * the injected context and scales it with AutoUtils.auto, and onBindViewHolder hands each row the
 * bean at its position.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.base.adapter.ViewWrapper;
import com.telravik.shop.adapter.view.SearchListItemView;
import com.telravik.shop.adapter.view.SearchListItemView_;
import com.telravik.shop.rpc.bean.SearchDataBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class SearchListAdapter extends RecyclerViewBaseAdapter<SearchDataBean, SearchListItemView> {

    /**
     * Row views are built from this injected root context, so it has to be set before the list
     * asks for rows.
     */
    @RootContext
    Context context;
    @Override
    protected SearchListItemView onCreateItemView(ViewGroup parent, int viewType) {
        SearchListItemView searchListItemView=SearchListItemView_.build(context);
        AutoUtils.auto(searchListItemView);
        return searchListItemView;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<SearchListItemView> holder, int position) {
        SearchListItemView searchListItemView=holder.getView();
        searchListItemView.bindData(getItem(position));
    }
}

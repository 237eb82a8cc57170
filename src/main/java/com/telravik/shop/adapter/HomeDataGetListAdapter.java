/*
 * Fills a RecyclerView with one GoodsGetItemView per goods item. Each row view is built from the
 * root context, scaled through AutoUtils.auto, and bound by passing the item at its position to
 * bindData.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.base.adapter.ViewWrapper;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.adapter.view.GoodsGetItemView;
import com.telravik.shop.adapter.view.GoodsGetItemView_;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class HomeDataGetListAdapter extends RecyclerViewBaseAdapter<HomeGoodsItemsBean, GoodsGetItemView> {

    @RootContext
    Context context;

    @Override
    protected GoodsGetItemView onCreateItemView(ViewGroup parent, int viewType) {
        GoodsGetItemView goodsItemView = GoodsGetItemView_.build(context);
        AutoUtils.auto(goodsItemView);
        return goodsItemView;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<GoodsGetItemView> holder, int position) {
        BaseAdapterItemViewInterface goodsItemView = holder.getView();
        // Reads the inherited items list directly by index, so position must lie within its size.
        goodsItemView.bindData(items.get(position));
    }
}

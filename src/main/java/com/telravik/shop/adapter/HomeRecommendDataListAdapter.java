/*
 * Adapts goods items for a list built on BaseStormListAdapter. newView creates a scaled
 * GoodsItemView for a row, and bindView fills a given row with the item at its position.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telravik.base.adapter.BaseStormListAdapter;
import com.telravik.shop.adapter.view.GoodsItemView;
import com.telravik.shop.adapter.view.GoodsItemView_;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;

@EBean
public class HomeRecommendDataListAdapter extends BaseStormListAdapter<HomeGoodsItemsBean> {

    public HomeRecommendDataListAdapter(Context context) {
        super(context);
    }


    @Override
    protected View newView(LayoutInflater inflater, int position, ViewGroup group) {
        GoodsItemView homeLiveItemView = GoodsItemView_.build(getContext());
        AutoUtils.auto(homeLiveItemView);
        return homeLiveItemView;
    }

    @Override
    protected void bindView(int position, View view) {
        // The cast requires every row passed here to be a GoodsItemView, as newView makes.
        GoodsItemView homeLiveItemView = (GoodsItemView) view;
        homeLiveItemView.bindData(getItem(position));
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay fixed when the data changes.
        return position;
    }

}

/*
 * Fills a grid of brand cells from BrandIndexBrandListBean items. newView builds a
 * BrandListItemView with BrandListItemView_.build and scales it with AutoUtils, and bindView casts
 * the recycled view back and passes it the item at that position.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telravik.base.adapter.BaseStormListAdapter;
import com.telravik.shop.adapter.view.BrandListItemView;
import com.telravik.shop.adapter.view.BrandListItemView_;
import com.telravik.shop.rpc.bean.BrandIndexBrandListBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;

@EBean
public class BrandGridViewAdapter extends BaseStormListAdapter<BrandIndexBrandListBean> {

    public BrandGridViewAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected View newView(LayoutInflater inflater, int position, ViewGroup group) {
        BrandListItemView brandListItemView = BrandListItemView_.build(getContext());
        AutoUtils.auto(brandListItemView);
        return brandListItemView;
    }

    @Override
    protected void bindView(int position, View view) {
        // The cast relies on every view handed here having been made by newView; item ids are
        // plain positions.
        BrandListItemView brandListItemView = (BrandListItemView) view;
        brandListItemView.bindData(getItem(position));
    }
}

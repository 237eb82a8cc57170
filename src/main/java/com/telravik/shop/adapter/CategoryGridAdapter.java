/*
 * Fills a category grid from HomeIndexCategoryItemsBean items. newView makes a CategoryItemView
 * with CategoryItemView_.build and AutoUtils scaling, and bindView casts the view back and binds
 * the item at that position. Item ids are plain positions, so they shift when the list changes.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telravik.base.adapter.BaseStormListAdapter;
import com.telravik.shop.adapter.view.CategoryItemView;
import com.telravik.shop.adapter.view.CategoryItemView_;
import com.telravik.shop.rpc.bean.item.HomeIndexCategoryItemsBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;

@EBean
public class CategoryGridAdapter extends BaseStormListAdapter<HomeIndexCategoryItemsBean> {

    public CategoryGridAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected View newView(LayoutInflater inflater, int position, ViewGroup group) {
        CategoryItemView categoryItemView = CategoryItemView_.build(getContext());
        AutoUtils.auto(categoryItemView);
        return categoryItemView;
    }

    @Override
    protected void bindView(int position, View view) {
        // The cast depends on each view passed here having come from newView.
        CategoryItemView categoryItemView = (CategoryItemView) view;
        categoryItemView.bindData(getItem(position));
    }
}

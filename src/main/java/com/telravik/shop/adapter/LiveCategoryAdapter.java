/*
 * Binds live-hall category items of type LiveHomeListItemsBean to LiveCategoryItemView rows in a
 * RecyclerView. onCreateItemView builds each row through the generated LiveCategoryItemView_, and
 * onBindViewHolder hands the item at that position to the row's bindData.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.base.adapter.ViewWrapper;
import com.telravik.shop.adapter.view.LiveCategoryItemView;
import com.telravik.shop.adapter.view.LiveCategoryItemView_;
import com.telravik.shop.rpc.bean.item.LiveHomeListItemsBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 直播馆分类adapter
 */
@EBean
public class LiveCategoryAdapter extends RecyclerViewBaseAdapter<LiveHomeListItemsBean, LiveCategoryItemView> {

    /**
     * AndroidAnnotations injects this from the bean's root context, so the adapter must be
     * obtained through its generated subclass before rows can be built.
     */
    @RootContext
    Context context;

    @Override
    protected LiveCategoryItemView onCreateItemView(ViewGroup parent, int viewType) {
        LiveCategoryItemView liveCategoryItemView = LiveCategoryItemView_.build(context);
        AutoUtils.autoSize(liveCategoryItemView);
        return liveCategoryItemView;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<LiveCategoryItemView> holder, int position) {
        LiveCategoryItemView liveCategoryItemView = holder.getView();
        liveCategoryItemView.bindData(getItem(position));
    }
}

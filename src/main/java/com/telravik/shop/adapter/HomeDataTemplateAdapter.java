/*
 * Binds goods items into HomeHeaderTemplateItemView rows of a RecyclerView, building each row from
 * the root context and passing the item at its position to bindData. View creation sits in one
 * overridable method, which the JPYS subclass replaces while keeping this binding.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.base.adapter.ViewWrapper;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.adapter.view.HomeHeaderTemplateItemView;
import com.telravik.shop.adapter.view.HomeHeaderTemplateItemView_;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class HomeDataTemplateAdapter extends RecyclerViewBaseAdapter<HomeGoodsItemsBean, HomeHeaderTemplateItemView> {


    /**
     * Package-visible, so the subclass in this package builds its views from the same context.
     */
    @RootContext
    Context context;

    @Override
    protected HomeHeaderTemplateItemView onCreateItemView(ViewGroup parent, int viewType) {
        HomeHeaderTemplateItemView homeHeaderTemplateItemView = HomeHeaderTemplateItemView_.build(context);
        // Scales the row with autoSize rather than the auto call used by the other adapters here.
        AutoUtils.autoSize(homeHeaderTemplateItemView);
        return homeHeaderTemplateItemView;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<HomeHeaderTemplateItemView> holder, int position) {
        BaseAdapterItemViewInterface homeHeaderTemplateItemView = holder.getView();
        homeHeaderTemplateItemView.bindData(getItem(position));
    }
}

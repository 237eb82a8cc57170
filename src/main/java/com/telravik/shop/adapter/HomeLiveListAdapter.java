/*
 * Lists HomeLiveBean items in a RecyclerView using HomeHeaderLiveItemNewView rows. Each row is
 * built from the root context and scaled by AutoUtils.auto, then bound by handing the bean at its
 * position to bindData through the shared item-view interface.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.base.adapter.ViewWrapper;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.adapter.view.HomeHeaderLiveItemNewView;
import com.telravik.shop.adapter.view.HomeHeaderLiveItemNewView_;
import com.telravik.shop.rpc.bean.HomeLiveBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class HomeLiveListAdapter extends RecyclerViewBaseAdapter<HomeLiveBean, HomeHeaderLiveItemNewView> {

    @RootContext
    Context context;

    @Override
    protected HomeHeaderLiveItemNewView onCreateItemView(ViewGroup parent, int viewType) {
        HomeHeaderLiveItemNewView homeLiveItemView = HomeHeaderLiveItemNewView_.build(context);
        AutoUtils.auto(homeLiveItemView);
        return homeLiveItemView;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<HomeHeaderLiveItemNewView> holder, int position) {
        BaseAdapterItemViewInterface homeLiveItemView = holder.getView();
        // Indexes the inherited items list directly, so position must lie within it.
        homeLiveItemView.bindData(items.get(position));
    }
}

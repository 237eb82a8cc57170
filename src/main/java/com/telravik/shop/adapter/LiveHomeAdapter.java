/*
 * Binds live-channel items of type LiveHomeListItemsBean to LiveHomeItemView rows in a
 * RecyclerView. Each row is built through the generated LiveHomeItemView_ and passed through
 * AutoUtils, and binding hands the item at that position to the row's bindData.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.base.adapter.ViewWrapper;
import com.telravik.shop.adapter.view.LiveHomeItemView;
import com.telravik.shop.adapter.view.LiveHomeItemView_;
import com.telravik.shop.rpc.bean.item.LiveHomeListItemsBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 直播频道Adapter
 */
@EBean
public class LiveHomeAdapter extends RecyclerViewBaseAdapter<LiveHomeListItemsBean, LiveHomeItemView> {

    /**
     * AndroidAnnotations injects this from the bean's root context, so the adapter must come from
     * its generated subclass before rows can be built.
     */
    @RootContext
    Context context;

    @Override
    protected LiveHomeItemView onCreateItemView(ViewGroup parent, int viewType) {
        LiveHomeItemView liveHomeItemView = LiveHomeItemView_.build(context);
        AutoUtils.autoSize(liveHomeItemView);
        return liveHomeItemView;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<LiveHomeItemView> holder, int position) {
        LiveHomeItemView liveHomeItemView = holder.getView();
        liveHomeItemView.bindData(getItem(position));
    }
}

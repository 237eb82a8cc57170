/*
 * Shows banner items as HomeLiveItemView rows in a RecyclerView, each bound through bindData. An
 * optional color array, set beforehand with setTextBackgroundColors, is applied to each row before
 * its data.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.base.adapter.ViewWrapper;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.adapter.view.HomeLiveItemView;
import com.telravik.shop.adapter.view.HomeLiveItemView_;
import com.telravik.shop.rpc.bean.item.HomeBannerItemsBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class HomeSuggestAdapter extends RecyclerViewBaseAdapter<HomeBannerItemsBean, HomeLiveItemView> {

    @RootContext
    Context context;

    /**
     * Null until setTextBackgroundColors is called. At most the first three entries are ever used.
     */
    int[] textBackgroundColors;

    @Override
    protected HomeLiveItemView onCreateItemView(ViewGroup parent, int viewType) {

        HomeLiveItemView homeLiveItemView = HomeLiveItemView_.build(context);
        AutoUtils.auto(homeLiveItemView);
        return homeLiveItemView;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<HomeLiveItemView> holder, int position) {
        // Declared as the interface, so the color call needs a cast back to HomeLiveItemView.
        BaseAdapterItemViewInterface homeLiveItemView = holder.getView();
        // Colors are optional, and with none set rows bind without a tint. The index cycles by
        // position through up to the first three colors, so with three or more position 4 uses color 1.
        if (textBackgroundColors != null && textBackgroundColors.length > 0) {
            ((HomeLiveItemView) homeLiveItemView).bindTextBackgroundColor(textBackgroundColors[position % Math.min(3, textBackgroundColors.length)]);
        }
        homeLiveItemView.bindData(items.get(position));
    }

    /**
     * Takes the colors as varargs, so calling it with no arguments stores an empty array and rows
     * bind without a tint.
     */
    public void setTextBackgroundColors(int... textBackgroundColors) {
        this.textBackgroundColors = textBackgroundColors;
    }

}

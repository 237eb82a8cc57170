/*
 * ViewHolder that keeps its item view typed as V, so adapters read it without a cast.
 */
package com.telravik.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 持有条目视图的 ViewHolder
 */
public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {
    private V view;

    public ViewWrapper(V itemView) {
        super(itemView);
        view = itemView;
    }

    public V getView() {
        return view;
    }
}

/*
 * Base RecyclerView adapter over a list of beans: onCreateViewHolder inflates the layout a
 * subclass names for each view type, and onBindViewHolder hands the bean at that position to the
 * subclass and wires a row click to onItemClick.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView 通用适配器：子类给出条目布局并绑定数据，点击条目回调 onItemClick
 */
public abstract class SolidRVBaseAdapter<T> extends RecyclerView.Adapter<SolidCommonViewHolder> {

    protected Context mContext;
    protected List<T> mBeans;

    public SolidRVBaseAdapter(Context context, List<T> beans) {
        mContext = context;
        mBeans = beans;
    }

    @Override
    public SolidCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout's params resolve against it.
        View view = LayoutInflater.from(mContext).inflate(getItemLayoutID(viewType), parent, false);
        return new SolidCommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SolidCommonViewHolder holder, int position) {
        onBindDataToView(holder, mBeans.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time, so rows shifted after binding report their
                // current index; it can be -1 (NO_POSITION) while the row is being removed.
                onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeans == null ? 0 : mBeans.size();
    }

    protected abstract void onBindDataToView(SolidCommonViewHolder holder, T bean);

    public abstract int getItemLayoutID(int viewType);

    protected void onItemClick(int position, View v) {
    }
}

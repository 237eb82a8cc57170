// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, 2.x only on JitPack, not
// served by Maven Central): an adapter over a list of MultiItemEntity items (the caller's list
// itself, not a copy), where each item type has its own row layout; subclasses fill rows in
// convert.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final SparseIntArray layouts = new SparseIntArray();
    protected List<T> mData;

    public BaseMultiItemQuickAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public void addData(T item) {
        mData.add(item);
        notifyItemInserted(mData.size() - 1);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((MultiItemEntity) mData.get(position)).getItemType();
    }

    /** A type with no layout registered fails here, as a row would have nothing to show. */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = layouts.get(viewType, 0);
        if (layout == 0) {
            throw new IllegalStateException("No layout for item type " + viewType);
        }
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, mData.get(position));
    }
}

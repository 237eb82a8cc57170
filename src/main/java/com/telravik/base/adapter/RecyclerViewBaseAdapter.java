/*
 * Base RecyclerView adapter that keeps its own item list and wraps each item view in a
 * ViewWrapper. Subclasses create the view and bind it from getItem; setList replaces the data,
 * while addList and addItem append to it.
 */
package com.telravik.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：子类创建条目视图并在 onBindViewHolder 中填充数据
 */
public abstract class RecyclerViewBaseAdapter<T, V extends View> extends RecyclerView.Adapter<ViewWrapper<V>> {
    protected List<T> items = new ArrayList<>();

    @Override
    public ViewWrapper<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The subclass's view is wrapped so that onBindViewHolder can get it back through getView
        // already typed as V.
        return new ViewWrapper<>(onCreateItemView(parent, viewType));
    }

    protected abstract V onCreateItemView(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * 替换全部数据；null 视为空
     */
    public void setList(List<T> list) {
        // A fresh copy, so the caller's list stays separate; null gives an empty list.
        items = new ArrayList<>();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 追加一页数据
     */
    public void addList(List<T> list) {
        // A null or empty page is ignored and triggers no refresh.
        if (list != null && !list.isEmpty()) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addItem(T item) {
        items.add(item);
        // Only the new last position is announced: with 3 items, adding one gives size 4 and
        // notifies position 3.
        notifyItemInserted(items.size() - 1);
    }
}

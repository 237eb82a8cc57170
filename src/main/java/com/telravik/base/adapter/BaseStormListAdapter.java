/*
 * Base adapter for list and grid views that holds a private copy of the items. getView inflates a
 * new row through newView only when no recycled view is offered, then always calls bindView, so
 * subclasses split creating a row from filling it.
 */
package com.telravik.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 适配器基类：newView 创建视图，bindView 填充数据
 */
public abstract class BaseStormListAdapter<T> extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    protected List<T> items = new ArrayList<>();

    public BaseStormListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    public void setItems(List<T> list) {
        // A new list is built on each call, so later changes to the caller's list do not reach the
        // adapter; null becomes an empty list.
        items = new ArrayList<>();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the order of items and change after
        // setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row skips newView but still goes through bindView, so bindView must set every
        // field the row shows.
        View view = convertView != null ? convertView : newView(inflater, position, parent);
        bindView(position, view);
        return view;
    }

    protected abstract View newView(LayoutInflater inflater, int position, ViewGroup group);

    protected abstract void bindView(int position, View view);
}

/*
 * Lists category names as plain TextViews in a RecyclerView and highlights one of them.
 * onCreateItemView builds a centered, padded black TextView. onBindViewHolder sets the name, gives
 * the select_index row a white background and the rest a light gray one, and reports taps to an
 * OnItemClickListener. A tap does not move the highlight; the listener's owner calls
 * setSelect_index, which redraws every row.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.base.adapter.ViewWrapper;
import com.telravik.shop.rpc.bean.HomeIndexCategoryBean_;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class CategoryListAdapter extends RecyclerViewBaseAdapter<HomeIndexCategoryBean_, TextView> {
    @RootContext
    Context context;
    /**
     * Defaults to 0, so the first row is highlighted until setSelect_index is called.
     */
    private int select_index;
    private OnItemClickListener onItemClickListener;

    @Override
    public void onBindViewHolder(ViewWrapper<TextView> holder, final int position) {
        TextView textView = holder.getView();

        textView.setText(getItem(position).getName());
        // Both branches set a color, so a recycled view never keeps an old highlight.
        if (select_index == position) {
            textView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            textView.setBackgroundColor(Color.parseColor("#f3f3f3"));
        }

        // Each bind sets a new listener that captures the current position; with no
        // OnItemClickListener set, taps do nothing.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public int getSelect_index() {
        return select_index;
    }

    public void setSelect_index(int select_index) {
        this.select_index = select_index;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected TextView onCreateItemView(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setTextSize(16);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(20, 30, 20, 30);
        AutoUtils.auto(textView);
        return textView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

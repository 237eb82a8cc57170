// Stand-in for the adapterlayout library (com.commit451:adapterlayout, JitPack only, not served by
// Maven Central): a LinearLayout that shows one child per item of a RecyclerView.Adapter and
// rebuilds them whenever the adapter reports a change.
package com.commit451.adapterlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AdapterLinearLayout extends LinearLayout {
    private RecyclerView.Adapter adapter;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            populate();
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            populate();
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            populate();
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            populate();
        }
    };

    public AdapterLinearLayout(Context context) {
        super(context);
    }

    public AdapterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        populate();
    }

    @SuppressWarnings("unchecked")
    private void populate() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(this, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }
}

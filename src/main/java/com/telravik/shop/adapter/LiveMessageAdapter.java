/*
 * Shows live-room messages in a RecyclerView as plain TextViews, one per LiveMessageEntity, with
 * each row's text taken from the entity's style field.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telravik.base.adapter.RecyclerViewBaseAdapter;
import com.telravik.base.adapter.ViewWrapper;
import com.telravik.shop.live.entity.LiveMessageEntity;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class LiveMessageAdapter extends RecyclerViewBaseAdapter<LiveMessageEntity, TextView> {

    /**
     * AndroidAnnotations injects this from the root context, and each message TextView is created
     * with it.
     */
    @RootContext
    Context context;

    @Override
    protected TextView onCreateItemView(ViewGroup parent, int viewType) {
        // Rows are built in code with no layout file: white text at size 15, which
        // setTextSize(float) reads as scaled pixels.
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15);

        return textView;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<TextView> holder, int position) {
        LiveMessageEntity messageEntity = getItem(position);
        TextView textView = holder.getView();
        textView.setText(messageEntity.style);

    }
}

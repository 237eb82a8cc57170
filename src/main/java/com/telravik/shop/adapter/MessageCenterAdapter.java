/*
 * Supplies the message-centre row layout for a list of Type beans on top of SolidRVBaseAdapter.
 * Binding adds nothing to each row, and item clicks are handed to the base class.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;

import com.telravik.shop.R;
import com.telravik.shop.bean.Type;

import java.util.List;

public class MessageCenterAdapter extends SolidRVBaseAdapter<Type> {
    CardView v;

    public MessageCenterAdapter(Context context, List<Type> beans) {
        super(context, beans);
    }

    @Override
    protected void onBindDataToView(SolidCommonViewHolder holder, Type bean) {

    }

    @Override
    public int getItemLayoutID(int viewType) {
        // Every view type gets the same row layout.
        return R.layout.item_message_center;
    }

    @Override
    protected void onItemClick(int position, View v) {
        super.onItemClick(position, v);
    }


}

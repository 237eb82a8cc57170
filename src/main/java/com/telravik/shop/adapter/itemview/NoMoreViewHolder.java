/*
 * Holder for the "no more" row; setItem ignores the Item, so the layout is shown as inflated.
 */
package com.telravik.shop.adapter.itemview;

import android.view.View;

public class NoMoreViewHolder extends BaseViewHolder {
    public NoMoreViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setItem(Item item) {

    }
}

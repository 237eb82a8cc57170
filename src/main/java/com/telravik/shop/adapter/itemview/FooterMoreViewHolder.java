/*
 * Footer row holder; setItem ignores the Item, so the layout is shown as inflated.
 */
package com.telravik.shop.adapter.itemview;

import android.view.View;

public class FooterMoreViewHolder extends BaseViewHolder {
    public FooterMoreViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setItem(Item item) {

    }
}

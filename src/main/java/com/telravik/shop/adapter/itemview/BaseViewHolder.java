/*
 * Base for the list's row holders: it keeps the root view, a position and a from tag set by
 * callers, and leaves binding an Item to each subclass's setItem.
 */
package com.telravik.shop.adapter.itemview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    protected View mParentView;
    private String from;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.mParentView = itemView;
    }

    protected int mPosition;

    public void setPosition(int position) {
        this.mPosition = position;
    }

    abstract public void setItem(Item item);
}

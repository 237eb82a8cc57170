/*
 * Chat list row that holds only a time string. Its getItemType returns TIMESTAMP, so the adapter
 * draws it as its own row.
 */
package com.telravik.shop.kf53.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 会话中的时间行。
 */
public class TimeStampItem implements MultiItemEntity {

    private String time;

    public TimeStampItem(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int getItemType() {
        return ItemType.TIMESTAMP;
    }
}

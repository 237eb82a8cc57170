package com.telravik.shop.utility.live.ui;

/**
 * 用于视图类接口，直播
 */
public interface Rotatable {
    // 设置方向
    public void setOrientation(int orientation, boolean animation);
}

/*
 * Popup contract: callers set a location, then show or dismiss; location starts as four zeros.
 */
package com.telravik.shop.activity.rongyun.fuction;

/**
 * Popup基类
 */
public abstract class BasePopupWindow {

    protected int[] location = {0, 0, 0, 0};

    /**
     * 设置显示的位置
     */
    public abstract void setShowLocation(int[] location);

    /**
     * 显示popup
     */
    public abstract void showPop();

    /**
     * 关闭popup
     */
    public abstract void dismissPop();

}

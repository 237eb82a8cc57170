/*
 * Holds integer message codes 0 to 5 for live-screen messages and two mutable static flags, both
 * false until some code sets them.
 */
package com.telravik.shop.live;

public class LiveConstant {
    public static final int MSG_END_LIVE = 0;
    public static final int MSG_SHOW_RECOMMEND_GOODS = 1;
    public static final int MSG_HIDE_RECOMMEND_GOODS = 2;
    public static final int MSG_SHOW_SEARCH_GOODS = 3;
    public static final int MSG_HIDE_SEARCH_GOODS = 4;
    public static final int MSG_TRANSFER_DATA = 5;
    //代表是否来自测试用户
    public static boolean isTest = false;
    public static boolean isAnchor = false;
}

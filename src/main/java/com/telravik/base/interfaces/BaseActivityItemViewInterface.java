/*
 * Block view contract that adds "more" text and a title.
 */
package com.telravik.base.interfaces;

/**
 * 首页活动区块视图：另有"更多"和标题文字
 */
public interface BaseActivityItemViewInterface<T> extends BaseActivityAdapterItemViewInterface<T> {
    void bindMoreData(String more);

    void bindTvData(String title);
}

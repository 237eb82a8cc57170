/*
 * Item view contract that adds image binding, by URL or by resource, with title and value text,
 * plus an icon toggle.
 */
package com.telravik.base.interfaces;

/**
 * 活动条目视图：数据之外还有标题图片和角标
 */
public interface BaseActivityAdapterItemViewInterface<T> extends BaseAdapterItemViewInterface<T> {
    void bindImgData(String imgUrl, String title, String value);

    void bindImgData(int imgRes, String title, String value);

    void setShowIcon(boolean showIcon, int imgRes);

    void setShowIcon(boolean showIcon, String imgUrl);
}

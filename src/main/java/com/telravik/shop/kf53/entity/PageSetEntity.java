/*
 * Immutable list of pages for one emoticon set, plus a flag telling the pager whether to show page
 * indicator dots.
 */
package com.telravik.shop.kf53.entity;

import java.util.ArrayList;
import java.util.List;

/*************
 * 一组页面（一套表情），可选是否显示页码指示点
 **************/
public class PageSetEntity<T extends PageEntity> {

    protected final List<T> mPageEntityList;
    protected final boolean mShowIndicator;

    public PageSetEntity(List<T> pageEntityList, boolean showIndicator) {
        // A null list becomes an empty one, so getPageCount returns 0 instead of throwing.
        this.mPageEntityList = pageEntityList == null ? new ArrayList<T>() : pageEntityList;
        this.mShowIndicator = showIndicator;
    }

    /**
     * Returns the held list itself, so any change made through it also changes getPageCount.
     */
    public List<T> getPageEntityList() {
        return mPageEntityList;
    }

    public int getPageCount() {
        return mPageEntityList.size();
    }

    public boolean isShowIndicator() {
        return mShowIndicator;
    }
}

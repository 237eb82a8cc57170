/*
 * Callbacks a list screen raises for paging, refresh, item actions, scrolling and style.
 */
package com.telravik.shop.interfaces;

/**
 * 列表事件监听
 */

public interface IRecyclerLisenter {
    void doNextPage(int page);

    void doListRefresh();

    void doItemAction(Object object, int position);

    void doScrollChange(float alpha);

    void doStyle();
}

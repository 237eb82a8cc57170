/*
 * Adds a second load step for banner header data of type M.
 */
package com.telravik.shop.fragment.goods;

public interface BaseBannerGoodsPresent<T,M> extends BaseGoodsPresent<T> {

    void loadExtraList(M extraList);
}

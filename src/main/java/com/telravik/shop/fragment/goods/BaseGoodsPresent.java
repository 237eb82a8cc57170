/*
 * Goods presenter contract bound to a BaseGoodsView: image, list, page reset.
 */
package com.telravik.shop.fragment.goods;

import com.telravik.shop.interfaces.BasePresent;

public interface BaseGoodsPresent<T> extends BasePresent<BaseGoodsView>{

    void loadImage(T img);
    void loadDataList();
    void resetCurrentPage();
}

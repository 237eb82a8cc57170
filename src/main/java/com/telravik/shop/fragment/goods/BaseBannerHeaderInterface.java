/*
 * Header view contract: accepts extra data and exposes its BGABanner widget.
 */
package com.telravik.shop.fragment.goods;

import cn.bingoogolapple.bgabanner.BGABanner;

public interface BaseBannerHeaderInterface<T> {
    void bindExtraData(T data);
    BGABanner getBannerView();
}

/*
 * Presenter contract tied to BaseOrderDetailView that receives a detail of type T.
 */
package com.telravik.shop.fragment.order;

import com.telravik.shop.interfaces.BasePresent;

public interface BaseOrderDetailPresent<T> extends BasePresent<BaseOrderDetailView> {
    void setStatusViewDetail(T detail);
}

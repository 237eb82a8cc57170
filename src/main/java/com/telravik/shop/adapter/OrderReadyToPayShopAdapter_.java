/*
 * Keeps a Context for OrderReadyToPayShopAdapter, copying it into the inherited context field when
 * getInstance_ builds the object and again on each rebind.
 */
package com.telravik.shop.adapter;

import android.content.Context;

public final class OrderReadyToPayShopAdapter_
    extends OrderReadyToPayShopAdapter
{

    private Context context_;

    private OrderReadyToPayShopAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static OrderReadyToPayShopAdapter_ getInstance_(Context context) {
        return new OrderReadyToPayShopAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Stores the new Context and reruns init_ so the superclass field stays equal to it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

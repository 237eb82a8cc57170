/*
 * Keeps a Context for OrderWaitShopAdapter, copying it into the inherited context field both at
 * creation through getInstance_ and again on each rebind.
 */
package com.telravik.shop.adapter;

import android.content.Context;

public final class OrderWaitShopAdapter_
    extends OrderWaitShopAdapter
{

    private Context context_;

    private OrderWaitShopAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static OrderWaitShopAdapter_ getInstance_(Context context) {
        return new OrderWaitShopAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Replaces the held Context and reruns init_ so the superclass uses it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

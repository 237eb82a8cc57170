/*
 * Holds a Context for OrderReadyToPayShopItemAdapter and copies it into the inherited context
 * field, first when getInstance_ creates the object and later on each rebind.
 */
package com.telravik.shop.adapter;

import android.content.Context;

public final class OrderReadyToPayShopItemAdapter_
    extends OrderReadyToPayShopItemAdapter
{

    private Context context_;

    private OrderReadyToPayShopItemAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static OrderReadyToPayShopItemAdapter_ getInstance_(Context context) {
        return new OrderReadyToPayShopItemAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Takes the new Context and reruns init_, so the inherited field and context_ stay the same.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

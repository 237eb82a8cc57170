/*
 * Holds a Context for OrderWaitReceiveAdapter and copies it into the inherited context field when
 * getInstance_ creates the object and again on every rebind.
 */
package com.telravik.shop.adapter;

import android.content.Context;

public final class OrderWaitReceiveAdapter_
    extends OrderWaitReceiveAdapter
{

    private Context context_;

    private OrderWaitReceiveAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static OrderWaitReceiveAdapter_ getInstance_(Context context) {
        return new OrderWaitReceiveAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Stores the new Context and reruns init_ so the superclass field matches it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

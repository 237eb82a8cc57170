/*
 * Holds a Context for OrderReadyToPayAdapter and copies it into the inherited context field at
 * creation through getInstance_ and again on rebind.
 */
package com.telravik.shop.adapter;

import android.content.Context;

public final class OrderReadyToPayAdapter_
    extends OrderReadyToPayAdapter
{

    private Context context_;

    private OrderReadyToPayAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static OrderReadyToPayAdapter_ getInstance_(Context context) {
        return new OrderReadyToPayAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Replaces the held Context and reruns init_ so the superclass uses the new one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

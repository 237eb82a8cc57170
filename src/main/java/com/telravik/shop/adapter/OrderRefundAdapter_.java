/*
 * Keeps a Context for OrderRefundAdapter and copies it into the inherited context field both at
 * creation through getInstance_ and on rebind.
 */
package com.telravik.shop.adapter;

import android.content.Context;

public final class OrderRefundAdapter_
    extends OrderRefundAdapter
{

    private Context context_;

    private OrderRefundAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static OrderRefundAdapter_ getInstance_(Context context) {
        return new OrderRefundAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Swaps in the new Context and reruns init_ so the superclass follows.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

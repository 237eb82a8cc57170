/*
 * Copies a supplied Context into the inherited context field, once when an instance is created and
 * again on each rebind call.
 */
package com.telravik.shop.fragment.order;

import android.content.Context;

public final class OrderDetailStatusTextPresent_
    extends OrderDetailStatusTextPresent
{

    private Context context_;

    private OrderDetailStatusTextPresent_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Creates a new instance on every call; nothing is cached.
     */
    public static OrderDetailStatusTextPresent_ getInstance_(Context context) {
        return new OrderDetailStatusTextPresent_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

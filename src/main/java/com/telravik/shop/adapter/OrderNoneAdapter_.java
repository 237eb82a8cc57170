/*
 * Keeps a Context for OrderNoneAdapter and copies it into the inherited context field, both when
 * getInstance_ creates it and whenever rebind is called.
 */
package com.telravik.shop.adapter;

import android.content.Context;

public final class OrderNoneAdapter_
    extends OrderNoneAdapter
{

    private Context context_;

    private OrderNoneAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static OrderNoneAdapter_ getInstance_(Context context) {
        return new OrderNoneAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Takes the new Context and reruns init_ so the superclass field matches.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

/*
 * Keeps a Context for LiveHomeAdapter and copies it into the inherited context field when created
 * through getInstance_ and again on rebind.
 */
package com.telravik.shop.adapter;

import android.content.Context;

public final class LiveHomeAdapter_
    extends LiveHomeAdapter
{

    private Context context_;

    private LiveHomeAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static LiveHomeAdapter_ getInstance_(Context context) {
        return new LiveHomeAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Stores the new Context and reruns init_ so the superclass field follows it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

/*
 * Keeps a Context for LiveMessageAdapter, copying it into the inherited context field at creation
 * through getInstance_ and on every rebind.
 */
package com.telravik.shop.adapter;

import android.content.Context;

public final class LiveMessageAdapter_
    extends LiveMessageAdapter
{

    private Context context_;

    private LiveMessageAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static LiveMessageAdapter_ getInstance_(Context context) {
        return new LiveMessageAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Replaces the held Context and reruns init_ so the superclass sees the new one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

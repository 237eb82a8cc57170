/*
 * Builds a handler through the private constructor and getInstance_. init_ copies the Context into
 * the inherited context field, and rebind swaps in a new Context.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class ToastHandler_
    extends ToastHandler
{

    private Context context_;

    private ToastHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static ToastHandler_ getInstance_(Context context) {
        return new ToastHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

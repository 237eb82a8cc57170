/*
 * Subclass of AddCartHandler that getInstance_ creates, copying the given Context into the
 * inherited context field. Each call returns a new instance, and rebind swaps the context by the
 * same path.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class AddCartHandler_
    extends AddCartHandler
{

    private Context context_;

    private AddCartHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static AddCartHandler_ getInstance_(Context context) {
        return new AddCartHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

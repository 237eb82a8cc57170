/*
 * Binds a handler to a Context. getInstance_ makes a new instance, init_ mirrors context_ into the
 * inherited context field, and rebind updates both fields together to a later Context.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class CloseHandler_
    extends CloseHandler
{

    private Context context_;

    private CloseHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static CloseHandler_ getInstance_(Context context) {
        return new CloseHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

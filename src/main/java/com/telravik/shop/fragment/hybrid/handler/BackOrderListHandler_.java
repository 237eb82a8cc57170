/*
 * Builds a handler bound to one Context. getInstance_ returns a new object each time, init_ copies
 * context_ into the inherited context field, and rebind swaps in another Context the same way.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class BackOrderListHandler_
    extends BackOrderListHandler
{

    private Context context_;

    private BackOrderListHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static BackOrderListHandler_ getInstance_(Context context) {
        return new BackOrderListHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

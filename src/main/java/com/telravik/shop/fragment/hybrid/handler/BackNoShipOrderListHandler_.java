/*
 * Hands out a new handler from each getInstance_ call and copies the given Context into the
 * inherited context field through init_. rebind repeats that copy, so the parent always sees the
 * latest Context.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class BackNoShipOrderListHandler_
    extends BackNoShipOrderListHandler
{

    private Context context_;

    private BackNoShipOrderListHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static BackNoShipOrderListHandler_ getInstance_(Context context) {
        return new BackNoShipOrderListHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

/*
 * Makes a new handler on each getInstance_ call and copies its Context into the inherited context
 * field. rebind swaps that Context for another by the same init_ step.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenBuyHandler_
    extends OpenBuyHandler
{

    private Context context_;

    private OpenBuyHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenBuyHandler_ getInstance_(Context context) {
        return new OpenBuyHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

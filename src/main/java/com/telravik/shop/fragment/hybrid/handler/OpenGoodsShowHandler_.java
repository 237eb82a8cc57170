/*
 * Creates a new handler per getInstance_ call. init_ mirrors context_ into the inherited context
 * field, and rebind sets a different Context and mirrors it again, keeping the two fields equal.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenGoodsShowHandler_
    extends OpenGoodsShowHandler
{

    private Context context_;

    private OpenGoodsShowHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenGoodsShowHandler_ getInstance_(Context context) {
        return new OpenGoodsShowHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

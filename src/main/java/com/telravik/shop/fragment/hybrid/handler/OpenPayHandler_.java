/*
 * Builds a handler through the private constructor behind getInstance_. init_ writes the Context
 * into the inherited context field, and rebind updates it to another Context the same way.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenPayHandler_
    extends OpenPayHandler
{

    private Context context_;

    private OpenPayHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenPayHandler_ getInstance_(Context context) {
        return new OpenPayHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

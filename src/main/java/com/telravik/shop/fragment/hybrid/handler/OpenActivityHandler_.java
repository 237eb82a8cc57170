/*
 * getInstance_ builds a new handler and init_ stores its Context in the inherited context field.
 * rebind takes a later Context and copies it the same way, so both fields always match.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenActivityHandler_
    extends OpenActivityHandler
{

    private Context context_;

    private OpenActivityHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenActivityHandler_ getInstance_(Context context) {
        return new OpenActivityHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

/*
 * getInstance_ returns a handler whose inherited context field is filled from context_ by init_.
 * rebind accepts another Context and repeats that copy, so the parent sees the newest one.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenJdsDetailHandler_
    extends OpenJdsDetailHandler
{

    private Context context_;

    private OpenJdsDetailHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenJdsDetailHandler_ getInstance_(Context context) {
        return new OpenJdsDetailHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

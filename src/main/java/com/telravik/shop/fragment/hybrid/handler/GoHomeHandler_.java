/*
 * getInstance_ returns a new handler whose inherited context field is set from context_ by init_.
 * rebind assigns a fresh Context and copies it the same way, keeping both fields equal.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class GoHomeHandler_
    extends GoHomeHandler
{

    private Context context_;

    private GoHomeHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static GoHomeHandler_ getInstance_(Context context) {
        return new GoHomeHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

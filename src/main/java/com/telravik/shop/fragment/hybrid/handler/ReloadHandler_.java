/*
 * Creates a handler through getInstance_ and mirrors its Context into the inherited context field.
 * rebind moves both fields to another Context in one step.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class ReloadHandler_
    extends ReloadHandler
{

    private Context context_;

    private ReloadHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static ReloadHandler_ getInstance_(Context context) {
        return new ReloadHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

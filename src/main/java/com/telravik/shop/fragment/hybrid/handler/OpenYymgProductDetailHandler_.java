/*
 * Hands out a fresh handler from getInstance_, with init_ copying context_ into the inherited
 * context field. rebind replaces the Context and copies it again, so the parent never holds an
 * older one.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenYymgProductDetailHandler_
    extends OpenYymgProductDetailHandler
{

    private Context context_;

    private OpenYymgProductDetailHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenYymgProductDetailHandler_ getInstance_(Context context) {
        return new OpenYymgProductDetailHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

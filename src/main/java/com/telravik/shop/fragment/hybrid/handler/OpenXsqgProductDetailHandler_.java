/*
 * Builds a new handler per getInstance_ call and copies the Context given to it into the inherited
 * context field via init_. rebind repeats that copy whenever the handler needs a different
 * Context.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenXsqgProductDetailHandler_
    extends OpenXsqgProductDetailHandler
{

    private Context context_;

    private OpenXsqgProductDetailHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenXsqgProductDetailHandler_ getInstance_(Context context) {
        return new OpenXsqgProductDetailHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

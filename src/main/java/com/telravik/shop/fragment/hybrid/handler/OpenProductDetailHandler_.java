/*
 * Creates a handler whose inherited context field comes from the Context given to getInstance_.
 * Each call returns a new object, and rebind later copies a replacement Context into both fields.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenProductDetailHandler_
    extends OpenProductDetailHandler
{

    private Context context_;

    private OpenProductDetailHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenProductDetailHandler_ getInstance_(Context context) {
        return new OpenProductDetailHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

/*
 * getInstance_ builds a handler and init_ stores context_ in the inherited context field. rebind
 * sets a new Context and copies it again, so both fields stay equal.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenShopHandler_
    extends OpenShopHandler
{

    private Context context_;

    private OpenShopHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenShopHandler_ getInstance_(Context context) {
        return new OpenShopHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

/*
 * Creates a handler bound to a Context. The private constructor is reached only through
 * getInstance_, and rebind later replaces the Context in both fields at once.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenUrlHandler_
    extends OpenUrlHandler
{

    private Context context_;

    private OpenUrlHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenUrlHandler_ getInstance_(Context context) {
        return new OpenUrlHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

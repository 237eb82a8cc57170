/*
 * Creates a handler through getInstance_ and copies the Context it is given into the inherited
 * context field. rebind repeats that copy, so the parent never keeps a stale Context.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class GetVersionHandler_
    extends GetVersionHandler
{

    private Context context_;

    private GetVersionHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static GetVersionHandler_ getInstance_(Context context) {
        return new GetVersionHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

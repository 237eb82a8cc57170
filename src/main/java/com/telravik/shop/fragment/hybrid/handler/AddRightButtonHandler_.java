/*
 * Creates a handler whose inherited context field holds the Context passed to getInstance_. The
 * private constructor forces callers through that factory, and rebind later points both copies at
 * another Context.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class AddRightButtonHandler_
    extends AddRightButtonHandler
{

    private Context context_;

    private AddRightButtonHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static AddRightButtonHandler_ getInstance_(Context context) {
        return new AddRightButtonHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

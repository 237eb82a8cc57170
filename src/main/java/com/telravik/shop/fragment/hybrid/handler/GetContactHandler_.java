/*
 * Generated subclass for the contact handler. getInstance_ creates it with a Context stored in its
 * own field, rebind replaces that Context, and init_ does nothing.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class GetContactHandler_
        extends GetContactHandler {

    private Context context_;

    private GetContactHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static GetContactHandler_ getInstance_(Context context) {
        return new GetContactHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

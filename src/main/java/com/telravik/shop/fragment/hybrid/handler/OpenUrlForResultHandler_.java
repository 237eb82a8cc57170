/*
 * Generated subclass for the open-for-result handler. getInstance_ creates it with a Context held
 * in its own field, rebind swaps that Context, and init_ is empty.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenUrlForResultHandler_
        extends OpenUrlForResultHandler {

    private Context context_;

    private OpenUrlForResultHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenUrlForResultHandler_ getInstance_(Context context) {
        return new OpenUrlForResultHandler_(context);
    }

    private void init_() {

    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

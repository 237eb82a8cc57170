/*
 * Makes a new handler in getInstance_ and lets init_ copy its Context into the inherited context
 * field. rebind swaps in another Context through that same copy step.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenServiceMMHandler_
    extends OpenServiceMMHandler
{

    private Context context_;

    private OpenServiceMMHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenServiceMMHandler_ getInstance_(Context context) {
        return new OpenServiceMMHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

/*
 * Subclass of AddAddressHandler that getInstance_ creates, copying the given Context into the
 * inherited context field. Each call returns a new instance, and rebind later replaces that
 * context by the same init_ path.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class AddAddressHandler_
    extends AddAddressHandler
{

    private Context context_;

    private AddAddressHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static AddAddressHandler_ getInstance_(Context context) {
        return new AddAddressHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

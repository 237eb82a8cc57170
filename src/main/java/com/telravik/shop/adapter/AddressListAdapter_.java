/*
 * Creates AddressListAdapter instances through getInstance_ and copies the given Context into the
 * inherited context field, both at construction and on rebind.
 */
package com.telravik.shop.adapter;

import android.content.Context;

public final class AddressListAdapter_
    extends AddressListAdapter
{

    private Context context_;

    private AddressListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static AddressListAdapter_ getInstance_(Context context) {
        return new AddressListAdapter_(context);
    }

    /**
     * Both the constructor and rebind go through here, so the superclass field always matches
     * context_.
     */
    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

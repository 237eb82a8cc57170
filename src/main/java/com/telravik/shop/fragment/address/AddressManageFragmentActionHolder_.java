/*
 * Creates the holder bound to a Context: the factory stores it and init_ copies it into the
 * inherited context field that init reads. rebind swaps the context, and the public overrides
 * widen access to the inherited package-private methods.
 */
package com.telravik.shop.fragment.address;

import android.content.Context;

public final class AddressManageFragmentActionHolder_ extends AddressManageFragmentActionHolder {
    private Context context_;

    private AddressManageFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static AddressManageFragmentActionHolder_ getInstance_(Context context) {
        return new AddressManageFragmentActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void init() {
        super.init();
    }

    public void init(String tag) {
        super.init(tag);
    }

    public void build(Runnable Started) {
        super.build(Started);
    }

    public void execute() {
        super.execute();
    }
}

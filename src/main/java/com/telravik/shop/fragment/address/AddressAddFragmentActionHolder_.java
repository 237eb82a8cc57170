/*
 * Generated holder that creates AddressAddFragmentActionHolder instances bound to a Context. The
 * constructor and rebind store the Context and copy it into the inherited context field. The init,
 * build and execute overrides make the package-private base methods public and delegate to them
 * unchanged. init must run after the Context is set, because it creates the transaction from that
 * Context.
 */
package com.telravik.shop.fragment.address;

import android.content.Context;

public final class AddressAddFragmentActionHolder_ extends AddressAddFragmentActionHolder {

    private Context context_;

    private AddressAddFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static AddressAddFragmentActionHolder_ getInstance_(Context context) {
        return new AddressAddFragmentActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Only swaps the Context. The existing transaction and builder stay until init is called
     * again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void init(String aTag) {
        super.init(aTag);
    }

    @Override
    public void build(Runnable aStarted) {
        super.build(aStarted);
    }

    @Override
    public void execute() {
        super.execute();
    }
}

/*
 * Creates action holders bound to a context and makes init, build and execute public.
 */
package com.telravik.shop.fragment.order;

import android.content.Context;

public final class OrderWaitShopFragmentActionHolder_
    extends OrderWaitShopFragmentActionHolder
{

    private Context context_;

    private OrderWaitShopFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a new holder on every call, so nothing is shared between instances.
     */
    public static OrderWaitShopFragmentActionHolder_ getInstance_(Context context) {
        return new OrderWaitShopFragmentActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Only the context changes; a transaction opened by an earlier init still belongs to the old
     * activity, so init must be called again.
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
    public void init(String tag) {
        super.init(tag);
    }

    @Override
    public void build(Runnable Started) {
        super.build(Started);
    }

    @Override
    public void execute() {
        super.execute();
    }

}

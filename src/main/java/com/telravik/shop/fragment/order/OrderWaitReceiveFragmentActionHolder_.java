/*
 * Creates the action holder bound to a given context by copying that context into the inherited
 * context field, and rebind swaps it later. The overridden init, build and execute only delegate
 * to the parent and make those methods public.
 */
package com.telravik.shop.fragment.order;

import android.content.Context;

public final class OrderWaitReceiveFragmentActionHolder_
    extends OrderWaitReceiveFragmentActionHolder
{

    private Context appContext;

    private OrderWaitReceiveFragmentActionHolder_(Context context) {
        appContext = context;
        initContext();
    }

    /**
     * Each call returns a new holder, so no configuration is shared between calls.
     */
    public static OrderWaitReceiveFragmentActionHolder_ getInstance_(Context context) {
        return new OrderWaitReceiveFragmentActionHolder_(context);
    }

    private void initContext() {
        context = appContext;
    }

    public void rebind(Context context) {
        appContext = context;
        initContext();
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

/*
 * Creates action holders bound to a context and places that context in the holder's root context
 * before any init call.
 */
package com.telravik.shop.fragment;

import android.content.Context;

public final class CashierCenterFragmentActionHolder_ 
    extends CashierCenterFragmentActionHolder
{

    private Context context_;

    private CashierCenterFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Every call builds a new holder, so transaction state is never shared between calls.
     */
    public static CashierCenterFragmentActionHolder_ getInstance_(Context context) {
        return new CashierCenterFragmentActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Swaps the root context. A later init opens its transaction on the new activity.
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

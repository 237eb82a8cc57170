/*
 * Creates holders bound to a Context through getInstance_, copying that context into the inherited
 * context field before any other call can read it. Its init, build and execute overrides only
 * forward to the superclass, and rebind lets one instance switch to another context.
 */
package com.telravik.shop.fragment;

import android.content.Context;

public final class CashierOnlineFragmentActionHolder_
    extends CashierOnlineFragmentActionHolder
{

    private Context context_;

    private CashierOnlineFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static CashierOnlineFragmentActionHolder_ getInstance_(Context context) {
        return new CashierOnlineFragmentActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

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

/*
 * Creates recharge holders bound to a Context via getInstance_. The constructor and rebind copy it
 * into the inherited context field, which init reads to reach the activity's fragment manager. The
 * other overrides only forward to the superclass.
 */
package com.telravik.shop.fragment;

import android.content.Context;

public final class CashierRechargeFragmentActionHolder_
    extends CashierRechargeFragmentActionHolder
{

    private Context context_;

    private CashierRechargeFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static CashierRechargeFragmentActionHolder_ getInstance_(Context context) {
        return new CashierRechargeFragmentActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * A transaction begun by an earlier init keeps the old context's manager until init runs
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

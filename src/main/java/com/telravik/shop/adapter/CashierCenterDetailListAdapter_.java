/*
 * Creates CashierCenterDetailListAdapter instances through getInstance_ and keeps the inherited
 * context field equal to the Context it was given or last rebound to.
 */
package com.telravik.shop.adapter;

import android.content.Context;

public final class CashierCenterDetailListAdapter_
    extends CashierCenterDetailListAdapter
{

    private Context context_;

    private CashierCenterDetailListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static CashierCenterDetailListAdapter_ getInstance_(Context context) {
        return new CashierCenterDetailListAdapter_(context);
    }

    /**
     * Copies context_ into the superclass field; both the constructor and rebind call this.
     */
    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

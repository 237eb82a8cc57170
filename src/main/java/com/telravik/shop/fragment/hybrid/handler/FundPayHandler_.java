/*
 * Generated subclass for the fund-pay handler. getInstance_ builds it with a Context kept in its
 * own field, rebind replaces that Context, and init_ is empty.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class FundPayHandler_
        extends FundPayHandler {

    private Context context_;

    private FundPayHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static FundPayHandler_ getInstance_(Context context) {
        return new FundPayHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

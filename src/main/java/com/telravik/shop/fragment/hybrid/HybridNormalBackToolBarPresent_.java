/*
 * getInstance_ wraps HybridNormalBackToolBarPresent around a context kept in the private context_,
 * and rebind stores a new one. Since init_ has no body, neither call sets any inherited field.
 */
package com.telravik.shop.fragment.hybrid;

import android.content.Context;

public final class HybridNormalBackToolBarPresent_
    extends HybridNormalBackToolBarPresent
{

    private Context context_;

    private HybridNormalBackToolBarPresent_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public static HybridNormalBackToolBarPresent_ getInstance_(Context context) {
        return new HybridNormalBackToolBarPresent_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

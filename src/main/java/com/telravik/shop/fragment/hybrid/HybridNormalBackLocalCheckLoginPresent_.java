/*
 * Builds HybridNormalBackLocalCheckLoginPresent instances from a context. The context goes only
 * into the private context_, which rebind overwrites. init_ is empty, so no inherited field is
 * set, and nothing here reads context_.
 */
package com.telravik.shop.fragment.hybrid;

import android.content.Context;

public final class HybridNormalBackLocalCheckLoginPresent_
    extends HybridNormalBackLocalCheckLoginPresent
{

    private Context context_;

    private HybridNormalBackLocalCheckLoginPresent_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public static HybridNormalBackLocalCheckLoginPresent_ getInstance_(Context context) {
        return new HybridNormalBackLocalCheckLoginPresent_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

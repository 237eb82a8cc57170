/*
 * Creation point for HybridNoneToolBarPresent: getInstance_ keeps the context in context_ and
 * rebind overwrites it. init_ does nothing, so no field of the presenter is set here.
 */
package com.telravik.shop.fragment.hybrid;

import android.content.Context;

public final class HybridNoneToolBarPresent_
    extends HybridNoneToolBarPresent
{

    private Context context_;

    private HybridNoneToolBarPresent_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public static HybridNoneToolBarPresent_ getInstance_(Context context) {
        return new HybridNoneToolBarPresent_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

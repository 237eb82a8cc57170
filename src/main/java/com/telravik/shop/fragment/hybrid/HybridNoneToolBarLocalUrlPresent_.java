/*
 * Holds a context for HybridNoneToolBarLocalUrlPresent: getInstance_ stores it in context_ and
 * rebind swaps it. The empty init_ leaves url, title and every other inherited field as they are.
 */
package com.telravik.shop.fragment.hybrid;

import android.content.Context;

public final class HybridNoneToolBarLocalUrlPresent_
    extends HybridNoneToolBarLocalUrlPresent
{

    private Context context_;

    private HybridNoneToolBarLocalUrlPresent_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public static HybridNoneToolBarLocalUrlPresent_ getInstance_(Context context) {
        return new HybridNoneToolBarLocalUrlPresent_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

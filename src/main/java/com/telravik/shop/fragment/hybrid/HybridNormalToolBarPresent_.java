/*
 * getInstance_ creates HybridNormalToolBarPresent around a context held in context_, and rebind
 * switches it. With init_ empty, the toolbar field is only set later by initViews.
 */
package com.telravik.shop.fragment.hybrid;

import android.content.Context;

public final class HybridNormalToolBarPresent_
    extends HybridNormalToolBarPresent
{

    private Context context_;

    private HybridNormalToolBarPresent_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public static HybridNormalToolBarPresent_ getInstance_(Context context) {
        return new HybridNormalToolBarPresent_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

/*
 * Concrete transparent-toolbar presenter that only keeps a context; init_ is empty, so rebind just
 * swaps the stored context.
 */
package com.telravik.shop.fragment.hybrid;

import android.content.Context;

public final class HybridTransToolBarPresent_
    extends HybridTransToolBarPresent
{

    private Context context_;

    private HybridTransToolBarPresent_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call creates a new instance.
     */
    public static HybridTransToolBarPresent_ getInstance_(Context context) {
        return new HybridTransToolBarPresent_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

/*
 * Concrete presenter for public hybrid pages that only keeps a context; init_ has nothing to set.
 */
package com.telravik.shop.fragment.hybrid;

import android.content.Context;

public final class HybridPublicPresent_
    extends HybridPublicPresent
{

    private Context context_;

    private HybridPublicPresent_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call returns a new instance.
     */
    public static HybridPublicPresent_ getInstance_(Context context) {
        return new HybridPublicPresent_(context);
    }

    private void init_() {
    }

    /**
     * Replaces the stored context and re-runs the empty init_.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

/*
 * Subclass of HybridSHTXPresent that getInstance_ creates, copying the given Context into the
 * inherited context field. Each getInstance_ call returns a new instance, and rebind replaces the
 * context in the same way.
 */
package com.telravik.shop.fragment.hybrid;

import android.content.Context;

public final class HybridSHTXPresent_
    extends HybridSHTXPresent
{

    private Context context_;

    private HybridSHTXPresent_(Context context) {
        context_ = context;
        init_();
    }

    public static HybridSHTXPresent_ getInstance_(Context context) {
        return new HybridSHTXPresent_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

/*
 * Subclass of HybridSQTKPresent that getInstance_ creates, copying the given Context into the
 * inherited context field. Each call returns a new instance, and rebind swaps the context by the
 * same path.
 */
package com.telravik.shop.fragment.hybrid;

import android.content.Context;

public final class HybridSQTKPresent_
    extends HybridSQTKPresent
{

    private Context context_;

    private HybridSQTKPresent_(Context context) {
        context_ = context;
        init_();
    }

    public static HybridSQTKPresent_ getInstance_(Context context) {
        return new HybridSQTKPresent_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

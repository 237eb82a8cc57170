/*
 * Builds HybridBridge instances: getInstance_ stores the context, copies it into the inherited
 * context field and runs initInject. rebind repeats this for a new context, which creates a fresh
 * permission helper but does not rebuild the bridge.
 */
package com.telravik.shop.fragment.hybrid;

import android.content.Context;

public final class HybridBridge_
    extends HybridBridge
{

    private Context context_;

    private HybridBridge_(Context context) {
        context_ = context;
        init_();
    }

    public static HybridBridge_ getInstance_(Context context) {
        return new HybridBridge_(context);
    }

    private void init_() {
        context = context_;
        initInject();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

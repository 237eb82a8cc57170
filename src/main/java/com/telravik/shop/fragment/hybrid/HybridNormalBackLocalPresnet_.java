/*
 * Creates HybridNormalBackLocalPresnet with a context stored in context_. rebind replaces that
 * context and reruns init_, which is empty, so the presenter's own fields stay untouched.
 */
package com.telravik.shop.fragment.hybrid;

import android.content.Context;

public final class HybridNormalBackLocalPresnet_
    extends HybridNormalBackLocalPresnet
{

    private Context context_;

    private HybridNormalBackLocalPresnet_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public static HybridNormalBackLocalPresnet_ getInstance_(Context context) {
        return new HybridNormalBackLocalPresnet_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

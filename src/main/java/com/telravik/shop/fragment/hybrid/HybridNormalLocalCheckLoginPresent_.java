/*
 * Instantiates HybridNormalLocalCheckLoginPresent with a context saved in context_ and lets rebind
 * replace it. init_ is empty, so isStarted and the other inherited fields keep their defaults.
 */
package com.telravik.shop.fragment.hybrid;

import android.content.Context;

public final class HybridNormalLocalCheckLoginPresent_
    extends HybridNormalLocalCheckLoginPresent
{

    private Context context_;

    private HybridNormalLocalCheckLoginPresent_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public static HybridNormalLocalCheckLoginPresent_ getInstance_(Context context) {
        return new HybridNormalLocalCheckLoginPresent_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

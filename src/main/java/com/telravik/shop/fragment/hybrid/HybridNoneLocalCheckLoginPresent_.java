/*
 * Factory subclass: getInstance_ creates an instance holding the given context in context_, and
 * rebind replaces it. Because init_ is empty, neither changes any inherited field.
 */
package com.telravik.shop.fragment.hybrid;

import android.content.Context;

public final class HybridNoneLocalCheckLoginPresent_
    extends HybridNoneLocalCheckLoginPresent
{

    private Context context_;

    private HybridNoneLocalCheckLoginPresent_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public static HybridNoneLocalCheckLoginPresent_ getInstance_(Context context) {
        return new HybridNoneLocalCheckLoginPresent_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

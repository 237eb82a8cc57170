/*
 * Produces HybridNormalToolBarLocalUrlPresent objects bound to a context in context_. rebind
 * updates that context and calls the empty init_, so url, title and toolbar are left as they were.
 */
package com.telravik.shop.fragment.hybrid;

import android.content.Context;

public final class HybridNormalToolBarLocalUrlPresent_
    extends HybridNormalToolBarLocalUrlPresent
{

    private Context context_;

    private HybridNormalToolBarLocalUrlPresent_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public static HybridNormalToolBarLocalUrlPresent_ getInstance_(Context context) {
        return new HybridNormalToolBarLocalUrlPresent_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

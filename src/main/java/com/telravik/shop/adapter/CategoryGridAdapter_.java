/*
 * Subclass created only through getInstance_, since its constructor is private; rebind replaces
 * context_ and reruns the empty init_, so the context given to the superclass stays the same.
 */
package com.telravik.shop.adapter;

import android.content.Context;

public final class CategoryGridAdapter_
    extends CategoryGridAdapter
{

    private Context context_;

    private CategoryGridAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static CategoryGridAdapter_ getInstance_(Context context) {
        return new CategoryGridAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

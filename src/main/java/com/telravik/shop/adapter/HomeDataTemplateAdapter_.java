/*
 * Creates HomeDataTemplateAdapter instances through getInstance_ and copies the given Context into
 * the inherited context field at construction and on rebind.
 */
package com.telravik.shop.adapter;

import android.content.Context;

public final class HomeDataTemplateAdapter_
    extends HomeDataTemplateAdapter
{

    private Context context_;

    private HomeDataTemplateAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static HomeDataTemplateAdapter_ getInstance_(Context context) {
        return new HomeDataTemplateAdapter_(context);
    }

    /**
     * Both the constructor and rebind go through here.
     */
    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

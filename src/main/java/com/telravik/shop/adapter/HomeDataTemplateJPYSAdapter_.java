/*
 * Creates HomeDataTemplateJPYSAdapter instances through getInstance_ and copies the given Context
 * into the inherited context field at construction and on rebind.
 */
package com.telravik.shop.adapter;

import android.content.Context;

public final class HomeDataTemplateJPYSAdapter_
    extends HomeDataTemplateJPYSAdapter
{

    private Context context_;

    private HomeDataTemplateJPYSAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static HomeDataTemplateJPYSAdapter_ getInstance_(Context context) {
        return new HomeDataTemplateJPYSAdapter_(context);
    }

    /**
     * Both the constructor and rebind go through here, keeping the fields in step.
     */
    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

/*
 * Holds a Context for MyCommentListAdapter and pushes it into the inherited context field, first
 * from getInstance_ and again whenever rebind is called.
 */
package com.telravik.shop.adapter;

import android.content.Context;

public final class MyCommentListAdapter_
    extends MyCommentListAdapter
{

    private Context context_;

    private MyCommentListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static MyCommentListAdapter_ getInstance_(Context context) {
        return new MyCommentListAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Swaps in the new Context and reruns init_, keeping both fields equal.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

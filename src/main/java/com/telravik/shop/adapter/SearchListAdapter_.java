/*
 * Keeps a Context for SearchListAdapter and copies it into the inherited context field both at
 * creation through getInstance_ and again on rebind.
 */
package com.telravik.shop.adapter;

import android.content.Context;

public final class SearchListAdapter_
    extends SearchListAdapter
{

    private Context context_;

    private SearchListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static SearchListAdapter_ getInstance_(Context context) {
        return new SearchListAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Swaps in the new Context and reruns init_ so the superclass follows.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

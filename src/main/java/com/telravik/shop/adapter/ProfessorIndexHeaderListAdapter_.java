/*
 * Keeps a Context for ProfessorIndexHeaderListAdapter and copies it into the inherited context
 * field both at creation through getInstance_ and again whenever rebind is called.
 */
package com.telravik.shop.adapter;

import android.content.Context;

public final class ProfessorIndexHeaderListAdapter_
    extends ProfessorIndexHeaderListAdapter
{

    private Context context_;

    private ProfessorIndexHeaderListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ProfessorIndexHeaderListAdapter_ getInstance_(Context context) {
        return new ProfessorIndexHeaderListAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Stores the new Context and reruns init_ so the superclass field matches context_.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

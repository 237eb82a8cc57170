/*
 * Holds a Context for ProfessorDetailRecyclerAdapter and copies it into the inherited context
 * field, both when getInstance_ creates the object and again whenever rebind is called.
 */
package com.telravik.shop.adapter;

import android.content.Context;

public final class ProfessorDetailRecyclerAdapter_
    extends ProfessorDetailRecyclerAdapter
{

    private Context context_;

    private ProfessorDetailRecyclerAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ProfessorDetailRecyclerAdapter_ getInstance_(Context context) {
        return new ProfessorDetailRecyclerAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Takes the new Context and reruns init_ so the inherited field and context_ stay equal.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

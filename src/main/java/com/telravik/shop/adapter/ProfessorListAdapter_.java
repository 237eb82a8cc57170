/*
 * Holds a Context for ProfessorListAdapter and copies it into the inherited context field when
 * getInstance_ creates the object and again on each rebind.
 */
package com.telravik.shop.adapter;

import android.content.Context;

public final class ProfessorListAdapter_
    extends ProfessorListAdapter
{

    private Context context_;

    private ProfessorListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ProfessorListAdapter_ getInstance_(Context context) {
        return new ProfessorListAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Replaces the held Context and reruns init_ so the superclass sees it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

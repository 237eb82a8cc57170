/*
 * Concrete holder that supplies the context. getInstance_ makes a new holder on each call, init_
 * copies context_ into the inherited context field, and the overrides make init, build and execute
 * public while delegating unchanged.
 */
package com.telravik.shop.fragment;

import android.content.Context;

public final class ProfessorDetailFragmentActionHolder_
    extends ProfessorDetailFragmentActionHolder
{

    private Context context_;

    private ProfessorDetailFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static ProfessorDetailFragmentActionHolder_ getInstance_(Context context) {
        return new ProfessorDetailFragmentActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Swapping the context does not touch an existing transaction; init must run again to begin
     * one on the new activity.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void init(String tag) {
        super.init(tag);
    }

    @Override
    public void build(Runnable Started) {
        super.build(Started);
    }

    @Override
    public void execute() {
        super.execute();
    }

}

/*
 * Binds the holder to a Context: each getInstance_ call makes a new instance and copies the given
 * context into the inherited field, and the overrides make init, build and execute public for
 * callers outside the package.
 */
package com.telravik.shop.fragment;

import android.content.Context;

public final class ProfessorListFragmentActionHolder_
    extends ProfessorListFragmentActionHolder {

    private Context context_;

    private ProfessorListFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static ProfessorListFragmentActionHolder_ getInstance_(Context context) {
        return new ProfessorListFragmentActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Replaces the context only; a transaction that init began earlier stays tied to the earlier
     * activity.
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

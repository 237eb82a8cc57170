/*
 * Concrete MainCarOldFragmentActionHolder. getInstance_ builds a new one on each call and copies
 * the given context into the inherited context field, and the overrides only make init, build and
 * execute public. rebind swaps the context but keeps any transaction begun by an earlier init
 * until init runs again.
 */
package com.telravik.shop.fragment;

import android.content.Context;

public final class MainCarOldFragmentActionHolder_
    extends MainCarOldFragmentActionHolder
{
    private Context context_;

    private MainCarOldFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static MainCarOldFragmentActionHolder_ getInstance_(Context context) {
        return new MainCarOldFragmentActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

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

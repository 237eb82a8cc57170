/*
 * Binds the action holder to a context: each getInstance_ call makes a new holder and copies the
 * context into the inherited field. init reads that field to begin a fragment transaction. The
 * overrides make init, build and execute public and simply delegate to the superclass.
 */
package com.telravik.shop.fragment;

import android.content.Context;

public final class MainIndexFragmentActionHolder_
    extends MainIndexFragmentActionHolder
{

    private Context context_;

    private MainIndexFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static MainIndexFragmentActionHolder_ getInstance_(Context context) {
        return new MainIndexFragmentActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * The transaction is taken in init, so after a rebind init must be called again for the new
     * context to take effect.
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

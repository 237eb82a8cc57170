/*
 * Concrete holder created anew on each getInstance_ call. It stores the context and copies it into
 * the parent's context field, which init reads; rebind swaps in a new context. The overrides only
 * make init, build and execute public and defer to the parent.
 */
package com.telravik.shop.fragment;

import android.content.Context;

public final class MainIndexHomeFragmentActionHolder_
    extends MainIndexHomeFragmentActionHolder
{

    private Context context_;

    private MainIndexHomeFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static MainIndexHomeFragmentActionHolder_ getInstance_(Context context) {
        return new MainIndexHomeFragmentActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Only the context changes here; a transaction already opened by init keeps the old context
     * until init runs again.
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

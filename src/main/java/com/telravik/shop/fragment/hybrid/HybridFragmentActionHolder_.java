/*
 * Supplies the root context for HybridFragmentActionHolder: getInstance_ builds an instance around
 * a context, and init_ copies it into the inherited context field. The overrides only make init,
 * build and execute public.
 */
package com.telravik.shop.fragment.hybrid;

import android.content.Context;

public final class HybridFragmentActionHolder_
    extends HybridFragmentActionHolder
{

    private Context context_;

    private HybridFragmentActionHolder_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public static HybridFragmentActionHolder_ getInstance_(Context context) {
        return new HybridFragmentActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Swapping the context leaves an earlier transaction in place until init runs again.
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

/*
 * Concrete holder created through getInstance_, which stores the context and copies it into the
 * inherited root-context field before any init call. rebind swaps in a new context for reuse. The
 * overrides make init, build and execute public by delegating to the parent's package-private
 * methods.
 */
package com.telravik.shop.fragment;

import android.content.Context;

public final class SplashNewFragmentActionHolder_
    extends SplashNewFragmentActionHolder
{

    private Context context_;

    private SplashNewFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static SplashNewFragmentActionHolder_ getInstance_(Context context) {
        return new SplashNewFragmentActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Only the context changes here; a transaction begun by an earlier init keeps its old fragment
     * manager until init runs again.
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

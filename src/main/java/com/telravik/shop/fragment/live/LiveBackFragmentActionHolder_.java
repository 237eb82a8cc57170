/*
 * Creates the action holder with a context and copies it into the inherited context field,
 * exposing init, build and execute as public. rebind only swaps the context, so init has to run
 * again afterwards to get a transaction from the new activity.
 */
package com.telravik.shop.fragment.live;

import android.content.Context;

public final class LiveBackFragmentActionHolder_
    extends LiveBackFragmentActionHolder
{

    private Context context_;

    private LiveBackFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static LiveBackFragmentActionHolder_ getInstance_(Context context) {
        return new LiveBackFragmentActionHolder_(context);
    }

    private void init_() {
        this.context = context_;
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

package com.ixrilix.declex.action.builtin;

import android.content.Context;

/**
 * Final with a private constructor; getInstance_ returns a new holder bound to the Context on
 * each call.
 */
public final class UIThreadActionHolder_
    extends UIThreadActionHolder
{

    private Context context_;

    private UIThreadActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static UIThreadActionHolder_ getInstance_(Context context) {
        return new UIThreadActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * These overrides only widen the holder's protected methods to public.
     */
    @Override
    public void init() {
        super.init();
    }

    @Override
    public void build(Runnable Done) {
        super.build(Done);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    public Runnable getDone() {
        return super.getDone();
    }

}

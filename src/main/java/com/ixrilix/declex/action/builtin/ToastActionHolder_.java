package com.ixrilix.declex.action.builtin;

import android.content.Context;

/**
 * Final with a private constructor; getInstance_ returns a new holder bound to the Context on
 * each call.
 */
public final class ToastActionHolder_
    extends ToastActionHolder
{

    private Context context_;

    private ToastActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static ToastActionHolder_ getInstance_(Context context) {
        return new ToastActionHolder_(context);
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
    public void init(String text) {
        super.init(text);
    }

    @Override
    public void init(int res) {
        super.init(res);
    }

    @Override
    public void build(Runnable Shown) {
        super.build(Shown);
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

/*
 * Creates PayOrderFragmentActionHolder instances bound to a Context, making a new holder on each
 * getInstance_ call. init_ copies the context into the parent's context field, which init uses to
 * begin the transaction. rebind swaps the context, but it affects only a later init call.
 */
package com.telravik.shop.fragment;

import android.content.Context;

public final class PayOrderFragmentActionHolder_
        extends PayOrderFragmentActionHolder {

    private Context context_;

    private PayOrderFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static PayOrderFragmentActionHolder_ getInstance_(Context context) {
        return new PayOrderFragmentActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * These overrides widen the parent's package-private steps to public.
     */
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

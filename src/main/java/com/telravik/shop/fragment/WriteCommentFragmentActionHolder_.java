/*
 * Supplies the context to the action holder and exposes its package-private init, build and
 * execute as public methods. Each getInstance_ call returns a new holder.
 */
package com.telravik.shop.fragment;

import android.content.Context;

public final class WriteCommentFragmentActionHolder_
    extends WriteCommentFragmentActionHolder
{

    private Context context_;

    private WriteCommentFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static WriteCommentFragmentActionHolder_ getInstance_(Context context) {
        return new WriteCommentFragmentActionHolder_(context);
    }

    private void init_() {
        this.context = context_;
    }

    /**
     * Replaces the context only; the transaction from an earlier init still belongs to the old
     * context until init is called again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void init() {
        super.init();
    }

    public void init(String tag) {
        super.init(tag);
    }

    public void build(Runnable Started) {
        super.build(Started);
    }

    public void execute() {
        super.execute();
    }

}

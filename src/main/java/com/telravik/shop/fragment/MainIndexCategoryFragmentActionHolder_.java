/*
 * Subclass created through getInstance_ that stores the given context and copies it into the
 * inherited root context field, both on creation and on rebind. Its overrides make init, build and
 * execute public and delegate unchanged.
 */
package com.telravik.shop.fragment;

import android.content.Context;

public final class MainIndexCategoryFragmentActionHolder_
    extends MainIndexCategoryFragmentActionHolder
{

    private Context context_;

    private MainIndexCategoryFragmentActionHolder_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public static MainIndexCategoryFragmentActionHolder_ getInstance_(Context context) {
        return new MainIndexCategoryFragmentActionHolder_(context);
    }

    private void init_() {
        // Must run before init, which reads context to reach the fragment manager.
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

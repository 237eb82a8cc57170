/*
 * Concrete holder made through getInstance_, which returns a new instance bound to the given
 * context on each call; init_ copies that context into the inherited field, and rebind repeats
 * this for another context. The overrides only delegate to the parent, making init, build and
 * execute public.
 */
package com.telravik.shop.fragment;

import android.content.Context;

public final class SearchGoodsFragmentActionHolder_
    extends SearchGoodsFragmentActionHolder
{


    private SearchGoodsFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static SearchGoodsFragmentActionHolder_ getInstance_(Context context) {
        return new SearchGoodsFragmentActionHolder_(context);
    }

    private void init_() {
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

    private Context context_;

}

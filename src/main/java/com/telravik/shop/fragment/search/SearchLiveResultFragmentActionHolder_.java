/*
 * Binds a context to the action holder. getInstance_ returns a new holder on each call, init_
 * copies the stored context into the inherited context field, and rebind swaps that context. The
 * overrides only make the lifecycle methods public.
 */
package com.telravik.shop.fragment.search;

import android.content.Context;

public final class SearchLiveResultFragmentActionHolder_
    extends SearchLiveResultFragmentActionHolder
{

    private Context context_;

    private SearchLiveResultFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static SearchLiveResultFragmentActionHolder_ getInstance_(Context context) {
        return new SearchLiveResultFragmentActionHolder_(context);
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

}

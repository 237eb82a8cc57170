/*
 * Makes a new SearchLiveFragmentActionHolder for each getInstance_ call and binds the given
 * context, and rebind lets an existing holder switch contexts. The overrides make init, build and
 * execute public and pass straight to the parent.
 */
package com.telravik.shop.fragment.search;

import android.content.Context;

public final class SearchLiveFragmentActionHolder_
    extends SearchLiveFragmentActionHolder
{

    private Context context_;

    private SearchLiveFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static SearchLiveFragmentActionHolder_ getInstance_(Context context) {
        return new SearchLiveFragmentActionHolder_(context);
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
    public void build(final Runnable Started) {
        super.build(Started);
    }

    @Override
    public void execute() {
        super.execute();
    }

}

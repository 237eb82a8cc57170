/*
 * A concrete LiveCategoryFragmentActionHolder obtained through getInstance_, which stores the
 * given context and copies it into the inherited context field before any init call. rebind swaps
 * the context the same way, and the public overrides expose the base init, build and execute
 * methods unchanged.
 */
package com.telravik.shop.fragment.live;

import android.content.Context;

public final class LiveCategoryFragmentActionHolder_ extends LiveCategoryFragmentActionHolder {
    private Context context_;

    private LiveCategoryFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static LiveCategoryFragmentActionHolder_ getInstance_(Context context) {
        return new LiveCategoryFragmentActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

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

/*
 * A concrete LiveEndFragmentActionHolder created through getInstance_, which keeps the given
 * context and copies it into the inherited context field before any init. rebind replaces that
 * context the same way, and the public overrides expose the base init, build and execute
 * unchanged.
 */
package com.telravik.shop.fragment.live;

import android.content.Context;

public final class LiveEndFragmentActionHolder_ extends LiveEndFragmentActionHolder {
    private Context context_;

    private LiveEndFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static LiveEndFragmentActionHolder_ getInstance_(Context context) {
        return new LiveEndFragmentActionHolder_(context);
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

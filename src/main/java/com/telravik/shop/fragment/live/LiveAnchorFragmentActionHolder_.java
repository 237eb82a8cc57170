/*
 * Binds the holder to a context: getInstance_ creates a holder for the given context, and rebind
 * swaps it, both copying it into the inherited context field. The overrides only forward to the
 * base methods, making init, build and execute public.
 */
package com.telravik.shop.fragment.live;

import android.content.Context;

public final class LiveAnchorFragmentActionHolder_ extends LiveAnchorFragmentActionHolder {

    private Context context_;

    private LiveAnchorFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static LiveAnchorFragmentActionHolder_ getInstance_(Context context) {
        return new LiveAnchorFragmentActionHolder_(context);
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

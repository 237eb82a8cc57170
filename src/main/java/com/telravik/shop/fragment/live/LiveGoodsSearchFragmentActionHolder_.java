/*
 * Binds LiveGoodsSearchFragmentActionHolder to a Context. The private constructor, reached through
 * getInstance_, and rebind both store the context and copy it into the inherited context field
 * through init_, so a rebind changes which context later calls use. The four overrides only
 * forward to super.
 */
package com.telravik.shop.fragment.live;

import android.content.Context;

public final class LiveGoodsSearchFragmentActionHolder_ extends LiveGoodsSearchFragmentActionHolder {

    private Context context_;

    private LiveGoodsSearchFragmentActionHolder_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public static LiveGoodsSearchFragmentActionHolder_ getInstance_(Context context) {
        return new LiveGoodsSearchFragmentActionHolder_(context);
    }

    private void init_() {
        // The context field is inherited and read by the superclass, so it must be set here before
        // any init call.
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

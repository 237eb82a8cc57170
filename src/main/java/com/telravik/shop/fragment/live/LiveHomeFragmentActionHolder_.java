/*
 * Binds LiveHomeFragmentActionHolder to a Context: getInstance_ and rebind store it and copy it
 * into the holder's context field, which init reads to find the activity. The overrides only call
 * super, making init, build and execute public.
 */
package com.telravik.shop.fragment.live;

import android.content.Context;

public final class LiveHomeFragmentActionHolder_ extends LiveHomeFragmentActionHolder {

    private Context context_;

    private LiveHomeFragmentActionHolder_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public static LiveHomeFragmentActionHolder_ getInstance_(Context context) {
        return new LiveHomeFragmentActionHolder_(context);
    }

    private void init_() {
        // Must run before init, which checks this field's type to begin a transaction.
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

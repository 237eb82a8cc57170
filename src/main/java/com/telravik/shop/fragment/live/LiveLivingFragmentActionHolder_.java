/*
 * Concrete holder that places the context into the parent's root-context field before use.
 * getInstance_ creates a new holder on every call, and rebind swaps the context in later. The
 * overrides only delegate to the parent, making init, build and execute public.
 */
package com.telravik.shop.fragment.live;

import android.content.Context;

public final class LiveLivingFragmentActionHolder_ extends LiveLivingFragmentActionHolder {
    
    private Context context_;

    /**
     * init_ copies the stored context into the inherited field so that init can inspect it.
     */
    private LiveLivingFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static LiveLivingFragmentActionHolder_ getInstance_(Context context) {
        return new LiveLivingFragmentActionHolder_(context);
    }

    private void init_() {
        this.context = context_;
    }

    /**
     * After a rebind, init has to be called again to get a transaction from the new context.
     */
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

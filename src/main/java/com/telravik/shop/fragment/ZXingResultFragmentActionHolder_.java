/*
 * Generated holder that creates ZXingResultFragmentActionHolder instances bound to a Context. The
 * constructor and rebind copy the Context into the inherited context field. The init, build and
 * execute overrides only make the package-private base methods public and delegate to them. Call
 * init after setting the Context, since init is where the FragmentTransaction is created from it.
 */
package com.telravik.shop.fragment;

import android.content.Context;

public final class ZXingResultFragmentActionHolder_ extends ZXingResultFragmentActionHolder {

    private Context context_;

    private ZXingResultFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static ZXingResultFragmentActionHolder_ getInstance_(Context context) {
        return new ZXingResultFragmentActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Only replaces the Context. A transaction begun earlier stays in place until init runs again.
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
    public void init(String aTag) {
        super.init(aTag);
    }

    @Override
    public void build(Runnable aStarted) {
        super.build(aStarted);
    }

    @Override
    public void execute() {
        super.execute();
    }
}

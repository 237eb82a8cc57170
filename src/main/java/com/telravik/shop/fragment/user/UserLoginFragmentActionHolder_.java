/*
 * Concrete holder, created through getInstance_, that copies the given Context into the inherited
 * context field. The overrides make init, build and execute public without changing what they do.
 */
package com.telravik.shop.fragment.user;

import android.content.Context;

public final class UserLoginFragmentActionHolder_ extends UserLoginFragmentActionHolder {
    private Context context_;

    private UserLoginFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static UserLoginFragmentActionHolder_ getInstance_(Context context) {
        return new UserLoginFragmentActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Only the context changes; a transaction begun by an earlier init stays tied to the old
     * activity until init runs again.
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

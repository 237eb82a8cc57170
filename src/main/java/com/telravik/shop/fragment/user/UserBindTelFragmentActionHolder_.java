/*
 * Concrete action holder: getInstance_ creates a new holder on each call and copies the given
 * context into the inherited context field, and rebind replaces that context later. The overrides
 * make init, build and execute public.
 */
package com.telravik.shop.fragment.user;

import android.content.Context;

public final class UserBindTelFragmentActionHolder_ extends UserBindTelFragmentActionHolder {

    private Context context_;

    private UserBindTelFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static UserBindTelFragmentActionHolder_ getInstance_(Context context) {
        return new UserBindTelFragmentActionHolder_(context);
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

/*
 * Concrete holder built around a context. getInstance_ and rebind copy that context into the
 * inherited field, which init reads to find the fragment manager, so rebind should come before a
 * fresh init. The overrides only make the package-private steps public by delegating.
 */
package com.telravik.shop.fragment.user;

import android.content.Context;

public final class UserLoginBindPhoneFragmentActionHolder_ extends UserLoginBindPhoneFragmentActionHolder {
    private Context context_;

    private UserLoginBindPhoneFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static UserLoginBindPhoneFragmentActionHolder_ getInstance_(Context context) {
        return new UserLoginBindPhoneFragmentActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override()
    public void init() {
        super.init();
    }

    @Override()
    public void init(String tag) {
        super.init(tag);
    }

    @Override()
    public void build(Runnable started) {
        super.build(started);
    }

    @Override()
    public void execute() {
        super.execute();
    }

}

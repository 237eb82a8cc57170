/*
 * Concrete holder created from a context. getInstance_ and rebind store the context and copy it
 * into the inherited field that init uses to reach the fragment manager, so rebinding takes effect
 * only at the next init. The overrides just expose the package-private steps as public.
 */
package com.telravik.shop.fragment.user;

import android.content.Context;

public final class UserLoginContainFragmentActionHolder_ extends UserLoginContainFragmentActionHolder {
    private Context context_;

    private UserLoginContainFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static UserLoginContainFragmentActionHolder_ getInstance_(Context context) {
        return new UserLoginContainFragmentActionHolder_(context);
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

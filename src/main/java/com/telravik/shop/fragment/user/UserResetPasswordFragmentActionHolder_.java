/*
 * Concrete holder, created fresh on each getInstance_ call. The constructor stores the context and
 * copies it into the inherited context field, and the overrides expose the package-private
 * lifecycle methods as public.
 */
package com.telravik.shop.fragment.user;

import android.content.Context;

public final class UserResetPasswordFragmentActionHolder_ extends UserResetPasswordFragmentActionHolder {
    private Context context_;

    private UserResetPasswordFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static UserResetPasswordFragmentActionHolder_ getInstance_(Context context) {
        return new UserResetPasswordFragmentActionHolder_(context);
    }

    private void init_() {
        this.context = context_;
    }

    /**
     * Only swaps the context; call init again so the transaction is begun on the new activity.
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

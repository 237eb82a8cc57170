/*
 * Binds the action holder to a context and widens its package-private lifecycle methods to public.
 * The context is copied into the inherited field, so init reads whichever context was last given.
 */
package com.telravik.shop.fragment.user;

import android.content.Context;

public final class UserRegisterFragmentActionHolder_ extends UserRegisterFragmentActionHolder {

    private Context context_;

    private UserRegisterFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Creates a new holder on every call; no instance is shared.
     */
    public static UserRegisterFragmentActionHolder_ getInstance_(Context context) {
        return new UserRegisterFragmentActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Replaces the context; only a later init uses the new one to begin a transaction.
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

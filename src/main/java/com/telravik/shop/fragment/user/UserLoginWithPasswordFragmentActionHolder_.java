/*
 * Holds the context for the password-login holder. `getInstance_` and `rebind` both store the
 * given context and copy it into the inherited `context` field, and the public overrides expose
 * the package-private `init`, `build` and `execute`. Calling `rebind` after `init` does not change
 * the transaction already begun.
 */
package com.telravik.shop.fragment.user;

import android.content.Context;

public final class UserLoginWithPasswordFragmentActionHolder_
    extends UserLoginWithPasswordFragmentActionHolder
{

    private Context context_;

    private UserLoginWithPasswordFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static UserLoginWithPasswordFragmentActionHolder_ getInstance_(Context context) {
        return new UserLoginWithPasswordFragmentActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void init() {
        super.init();
    }

    public void init(String tag) {
        super.init(tag);
    }

    public void build(Runnable started) {
        super.build(started);
    }

    public void execute() {
        super.execute();
    }

}

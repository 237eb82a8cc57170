/*
 * Binds a context into the holder. `getInstance_` and `rebind` both copy the given context into
 * the inherited `context` field. The public overrides expose the package-private `init`, `build`
 * and `execute`. `rebind` must come before `init`, because `init` reads `context` to begin its
 * transaction.
 */
package com.telravik.shop.fragment.user;

import android.content.Context;

public final class UserLoginWithCodeFragmentActionHolder_
    extends UserLoginWithCodeFragmentActionHolder
{

    private Context context_;

    private UserLoginWithCodeFragmentActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static UserLoginWithCodeFragmentActionHolder_ getInstance_(Context context) {
        return new UserLoginWithCodeFragmentActionHolder_(context);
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

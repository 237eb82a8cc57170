/*
 * Creates a new handler per getInstance_ call and copies its Context into the inherited context
 * field. rebind later replaces both copies with another Context.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class UserInfoHandler_
    extends UserInfoHandler
{

    private Context context_;

    private UserInfoHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static UserInfoHandler_ getInstance_(Context context) {
        return new UserInfoHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

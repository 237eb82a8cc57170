/*
 * Builds a handler through the getInstance_ factory, since the constructor is private. init_
 * copies context_ into the inherited context field, and rebind replaces both copies with a newer
 * Context.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class CheckLoginHandler_
    extends CheckLoginHandler
{

    private Context context_;

    private CheckLoginHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static CheckLoginHandler_ getInstance_(Context context) {
        return new CheckLoginHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

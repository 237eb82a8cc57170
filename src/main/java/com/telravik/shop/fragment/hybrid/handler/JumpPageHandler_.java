/*
 * Builds a handler only through getInstance_, because the constructor is private. init_ copies
 * context_ into the inherited context field, and rebind later moves both to another Context.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class JumpPageHandler_
    extends JumpPageHandler
{

    private Context context_;

    private JumpPageHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static JumpPageHandler_ getInstance_(Context context) {
        return new JumpPageHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

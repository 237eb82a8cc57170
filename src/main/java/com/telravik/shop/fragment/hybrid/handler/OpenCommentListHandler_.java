/*
 * Builds a handler through getInstance_, since the constructor is private, and copies the given
 * Context into the inherited context field with init_. rebind reruns that copy with a replacement
 * Context.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenCommentListHandler_
    extends OpenCommentListHandler
{

    private Context context_;

    private OpenCommentListHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenCommentListHandler_ getInstance_(Context context) {
        return new OpenCommentListHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

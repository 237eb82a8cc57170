/*
 * Generated subclass that creates the title handler through getInstance_ and keeps the supplied
 * Context in its own field. rebind swaps that Context, and init_ has no work to do.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class ChangePageTitleHandler_
        extends ChangePageTitleHandler {

    private Context context_;

    private ChangePageTitleHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static ChangePageTitleHandler_ getInstance_(Context context) {
        return new ChangePageTitleHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

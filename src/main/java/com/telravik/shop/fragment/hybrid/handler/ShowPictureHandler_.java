/*
 * getInstance_ returns a new handler whose inherited context field is set from context_ by init_.
 * rebind takes a later Context and copies it into both fields the same way.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class ShowPictureHandler_
    extends ShowPictureHandler
{

    private Context context_;

    private ShowPictureHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static ShowPictureHandler_ getInstance_(Context context) {
        return new ShowPictureHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

/*
 * Binds a new handler to a Context through getInstance_. init_ copies context_ into the inherited
 * context field, and rebind replaces both copies with a later Context.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class OpenLiveHandler_
    extends OpenLiveHandler
{

    private Context context_;

    private OpenLiveHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static OpenLiveHandler_ getInstance_(Context context) {
        return new OpenLiveHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

/*
 * Creates a handler bound to a Context through the getInstance_ factory. init_ writes context_
 * into the inherited context field, and rebind replaces that Context while keeping both field
 * copies in step.
 */
package com.telravik.shop.fragment.hybrid.handler;

import android.content.Context;

public final class LoadScriptSuccessHandler_
    extends LoadScriptSuccessHandler
{

    private Context context_;

    private LoadScriptSuccessHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static LoadScriptSuccessHandler_ getInstance_(Context context) {
        return new LoadScriptSuccessHandler_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

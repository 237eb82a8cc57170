// Stand-in for the RongCloud IMKit 2.x SDK (not served by any registry): the kit's context, present once
// RongIM.init has run.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {
    private static RongContext sContext;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        if (sContext == null) {
            sContext = new RongContext(context.getApplicationContext());
        }
    }

    public static RongContext getInstance() {
        return sContext;
    }
}

// Stand-in for the AutoLayout library's AutoUtils (com.zhy:autolayout, not served by Maven
// Central). Layouts here are not scaled from a design size, so a view keeps the size it has.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    private AutoUtils() {
    }

    /** Scales a view built in code; sizes are already final here. */
    public static void auto(View view) {
    }

    /** Scales only the size of a view built in code; sizes are already final here. */
    public static void autoSize(View view) {
    }
}

/*
 * Converts dp to pixels with a shared density that starts as the system's and is replaced by init
 * with a context's value.
 */
package com.ixririx.libs.views.ptr.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp 与 px 换算。init 之前使用系统的屏幕密度。
 */
public class PtrLocalDisplay {
    private static float density = Resources.getSystem().getDisplayMetrics().density;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5, so
        // 5.
        return (int) (dp * density + 0.5f);
    }
}

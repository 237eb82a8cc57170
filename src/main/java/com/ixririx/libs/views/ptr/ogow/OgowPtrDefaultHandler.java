/*
 * Lets a pull begin only when the content exists and can no longer scroll up, that is, when it
 * sits at its top.
 */
package com.ixririx.libs.views.ptr.ogow;

import android.view.View;

public class OgowPtrDefaultHandler {
    /**
     * 内容已在顶部（不能再向上滚动）时可以下拉
     */
    public static boolean checkContentCanBePulledDown(OgowPtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }
}

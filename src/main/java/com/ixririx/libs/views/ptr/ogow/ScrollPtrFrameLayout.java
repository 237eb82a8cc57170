/*
 * Refuses pulls that are more sideways than downward, so horizontally scrolling content keeps such
 * drags.
 */
package com.ixririx.libs.views.ptr.ogow;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 内容可横向滑动（网页）时使用：以横向为主的滑动不触发下拉
 */
public class ScrollPtrFrameLayout extends OgowPtrFrameLayout {

    public ScrollPtrFrameLayout(Context context) {
        super(context);
    }

    public ScrollPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean acceptsPull(float dx, float dy) {
        // dx and dy are totals since the down: 40 across and 30 down is refused.
        return Math.abs(dy) > Math.abs(dx);
    }
}

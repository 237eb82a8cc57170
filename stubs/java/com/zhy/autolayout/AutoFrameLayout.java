// Stand-in for the AutoLayout library (com.zhy:autolayout, not served by Maven Central):
// a plain FrameLayout. Sizes in this build's layouts are not scaled from a design size.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AutoFrameLayout extends FrameLayout {
    public AutoFrameLayout(Context context) {
        super(context);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

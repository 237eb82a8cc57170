// Stand-in for the AutoLayout library (com.zhy:autolayout, not served by Maven Central):
// a plain LinearLayout. Sizes in this build's layouts are not scaled from a design size.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {
    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * A ScrollView that caps its height at one third of the screen height while still shrinking to
 * smaller content. A static Context set through setContext supplies the screen metrics for every
 * instance; without it each view uses its own context.
 */
package com.telravik.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 弹窗里的滚动区：高度随内容，但不超过屏幕高度的 1/3，超出部分滚动。
 * 屏幕尺寸取自 setContext 给出的界面所属的应用。
 */
public class MyScrollView extends ScrollView {

    /**
     * Shared by all instances; holding the application context keeps no screen alive through this
     * static field.
     */
    private static Context mContext;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setContext(Context context) {
        mContext = context != null ? context.getApplicationContext() : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Context context = mContext != null ? mContext : getContext();
        // E.g. on a 1920 px tall screen the cap is 640 px.
        int maxHeight = context.getResources().getDisplayMetrics().heightPixels / 3;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // An unbounded spec, as inside another scrolling parent, or a larger limit becomes AT_MOST
        // the cap; smaller limits pass through unchanged.
        if (mode == MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

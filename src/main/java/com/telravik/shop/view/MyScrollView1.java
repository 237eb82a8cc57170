/*
 * A ScrollView subclass that adds no behaviour and only forwards its two constructors.
 */
package com.telravik.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 每日新品页的滚动容器
 */
public class MyScrollView1 extends ScrollView {

    public MyScrollView1(Context context) {
        super(context);
    }

    public MyScrollView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

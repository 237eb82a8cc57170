package com.telravik.shop.view;

public class MyScrollView1 extends android.widget.ScrollView {

    public MyScrollView1(android.content.Context context) {
        super(context);
    }

    public MyScrollView1(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

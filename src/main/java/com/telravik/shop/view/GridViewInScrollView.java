package com.telravik.shop.view;

public class GridViewInScrollView extends android.widget.GridView {

    public GridViewInScrollView(android.content.Context context) {
        super(context);
    }

    public GridViewInScrollView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

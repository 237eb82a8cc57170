package com.telravik.shop.view;

public class PullToRefreshView extends android.widget.LinearLayout {

    public PullToRefreshView(android.content.Context context) {
        super(context);
    }

    public PullToRefreshView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

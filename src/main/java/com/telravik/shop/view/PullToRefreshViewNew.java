package com.telravik.shop.view;

public class PullToRefreshViewNew extends android.widget.LinearLayout {

    public PullToRefreshViewNew(android.content.Context context) {
        super(context);
    }

    public PullToRefreshViewNew(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

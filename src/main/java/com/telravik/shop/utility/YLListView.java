package com.telravik.shop.utility;

public class YLListView extends android.widget.ListView {

    public YLListView(android.content.Context context) {
        super(context);
    }

    public YLListView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.telravik.shop.view;

public class XListView extends android.widget.ListView {

    public XListView(android.content.Context context) {
        super(context);
    }

    public XListView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.telravik.shop.view;

public class CYTextView extends android.widget.TextView {

    public CYTextView(android.content.Context context) {
        super(context);
    }

    public CYTextView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

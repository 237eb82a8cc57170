/*
 * A TextView whose SetText passes the text through CYTextView2.breakAnywhere before displaying it,
 * so it wraps at any character.
 */
package com.telravik.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 摇一摇说明里的逐字换行 TextView，与 CYTextView2 相同的换行方式。
 */
public class CYTextView3 extends TextView {

    public CYTextView3(Context context) {
        super(context);
    }

    public CYTextView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void SetText(String text) {
        setText(CYTextView2.breakAnywhere(text));
    }
}

/*
 * Shows message text in a TextView, optionally colouring one range of it with a foreground span.
 */
package com.telravik.shop.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 消息内容文本：可把 [start, start + length) 一段标成醒目颜色（如订单号）
 */
public class CYTextView extends TextView {

    public CYTextView(Context context) {
        super(context);
    }

    public CYTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void SetText(Context context, String text, boolean highlight) {
        // A length of 0 always takes the plain-text path, so this overload never highlights.
        SetText(context, text, highlight, 0, 0);
    }

    public void SetText(Context context, String text, boolean highlight, int start, int length) {
        if (text == null) {
            text = "";
        }
        // A range that is switched off, empty or starts outside the text leaves the text
        // uncoloured rather than throwing.
        if (!highlight || length <= 0 || start < 0 || start >= text.length()) {
            setText(text);
            return;
        }
        SpannableString span = new SpannableString(text);
        // The end is clamped to the text length: for "ABCDE" with start 3 and length 5 the
        // coloured range is [3, 5).
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6d42")), start,
                Math.min(text.length(), start + length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(span);
    }
}

/*
 * Inserts a zero-width space between neighbouring characters before setting the text, so the line
 * breaker may wrap after any character instead of only at word boundaries; breakAnywhere does the
 * work and is shared with CYTextView3.
 */
package com.telravik.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 逐字换行的 TextView：SetText 在字符之间插入零宽空格，中英文混排时行尾不会因整词换行而留出大片空白。
 */
public class CYTextView2 extends TextView {

    private static final char ZERO_WIDTH_SPACE = '\u200B';

    public CYTextView2(Context context) {
        super(context);
    }

    public CYTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void SetText(String text) {
        setText(breakAnywhere(text));
    }

    static String breakAnywhere(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length() * 2);
        int i = 0;
        while (i < text.length()) {
            // Walking by code point keeps surrogate pairs such as emoji intact instead of
            // splitting them with a break.
            int code = text.codePointAt(i);
            sb.appendCodePoint(code);
            i += Character.charCount(code);
            // No marker follows the last character or a newline, e.g. "ab" becomes a, zero-width
            // space, b.
            if (i < text.length() && code != '\n') {
                sb.append(ZERO_WIDTH_SPACE);
            }
        }
        return sb.toString();
    }
}

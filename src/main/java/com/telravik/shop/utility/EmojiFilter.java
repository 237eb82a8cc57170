/*
 * Removes emoji code points from text being typed into a field and shows a short toast when
 * anything was removed.
 */
package com.telravik.shop.utility;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * 输入框过滤表情符号：输入中的表情被去掉并提示
 */
public class EmojiFilter implements InputFilter {

    private Context context;

    public EmojiFilter(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = null;
        // Steps by code point, so a surrogate pair is tested and skipped as one unit.
        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(source, i);
            int count = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                if (sb == null) {
                    // The builder is created only at the first emoji, seeded with the clean prefix
                    // before it; later non-emoji characters are appended one by one.
                    sb = new StringBuilder(source.subSequence(start, i));
                }
            } else if (sb != null) {
                sb.append(source, i, i + count);
            }
            i += count;
        }
        if (sb == null) {
            // Null tells the framework to accept the input unchanged.
            return null;
        }
        if (context != null) {
            Toast.makeText(context, "不支持输入表情符号", Toast.LENGTH_SHORT).show();
        }
        return sb.toString();
    }

    private static boolean isEmoji(int codePoint) {
        // Every code point above 0xFFFF counts, as do the listed ranges and two single code
        // points.
        return codePoint > 0xFFFF
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D || codePoint == 0x20E3;
    }
}

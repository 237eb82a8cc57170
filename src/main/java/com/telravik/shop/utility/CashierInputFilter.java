/*
 * Checks each edit against the whole text it would produce, not the inserted characters alone.
 */
package com.telravik.shop.utility;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：只能输入数字和一个小数点，小数最多两位，不能以小数点开头
 */
public class CashierInputFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Splices the new characters into the current text, e.g. typing 5 after 12.34 yields
        // 12.345.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        if (!result.matches("\\d+(\\.\\d{0," + DECIMAL_DIGITS + "})?")) {
            // Returning the replaced span of dest cancels the edit, so 12.345 and .5 are refused
            // while 12. is allowed.
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}

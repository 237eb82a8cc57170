/*
 * Parses strings to int, float or double, returning 0 on null or malformed text, and tests whether
 * a string is an integer.
 */
package com.telravik.shop.utility;

/**
 * 字符串转数字：空串或格式不对时返回 0
 */
public class MsStringUtils {

    public static int str2int(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            try {
                // The fallback accepts decimals and truncates toward zero: 3.7 gives 3, -2.9 gives
                // -2, and 3000000000 saturates to Integer.MAX_VALUE.
                return (int) Double.parseDouble(str.trim());
            } catch (Exception e1) {
                return 0;
            }
        }
    }

    public static float str2flt(String str) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double str2double(String str) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 是否为整数（可带负号）
     */
    public static boolean isInteger(String str) {
        return str != null && str.matches("-?\\d+");
    }
}

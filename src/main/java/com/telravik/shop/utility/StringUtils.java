/*
 * Removes every dot from a non-null string, so 1.2.3 becomes 123.
 */
package com.telravik.shop.utility;

public class StringUtils {

    /**
     * 返回去除所有小数点后的字符串
     *
     * @param str
     * @return
     */
    public static String GetDeleteShort(String str) {
        return str.replace(".", "");
    }


}

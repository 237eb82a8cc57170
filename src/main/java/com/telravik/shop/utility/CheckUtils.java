/*
 * Validates account-opening input: an 18-character ID number by birth date and check character, a
 * name of Chinese characters, and a bank card number by length and Luhn sum.
 */
package com.telravik.shop.utility;

import java.util.Calendar;

/**
 * 开户信息校验：身份证号、中文姓名、银行卡号
 */
public class CheckUtils {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 校验 18 位身份证号（出生日期与校验位）；通过返回空串，否则返回错误提示
     */
    public static String isIDCard(String id) {
        // Any other length, or a letter other than x or X in the last place, gets the length
        // message.
        if (id == null || !id.matches("\\d{17}[\\dxX]")) {
            return "身份证号码长度应为18位";
        }
        int year = Integer.parseInt(id.substring(6, 10));
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        Calendar calendar = Calendar.getInstance();
        // Strict mode makes getTime throw for dates such as month 13 or February 30, and the catch
        // turns that into the invalid-birthday message.
        calendar.setLenient(false);
        try {
            calendar.clear();
            calendar.set(year, month - 1, day);
            calendar.getTime();
        } catch (Exception e) {
            return "身份证生日无效";
        }
        if (year < 1900 || calendar.after(Calendar.getInstance())) {
            return "身份证生日不在有效范围";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The weighted sum modulo 11 picks the expected character: a sum of 200 gives 200 % 11 =
        // 2, which selects 'X', and a lowercase x also matches.
        if (Character.toUpperCase(id.charAt(17)) != ID_CHECK[sum % 11]) {
            return "身份证无效，不是合法的身份证号码";
        }
        return "";
    }

    /**
     * 姓名须全为汉字（可含间隔号·）
     */
    public static boolean checkNameChese(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*");
    }

    /**
     * 银行卡号：14~19 位数字且通过 Luhn 校验
     */
    public static boolean checkBankCard(String cardId) {
        if (cardId == null || !cardId.matches("\\d{14,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        // Walks from right to left, doubling every second digit; a doubled 8 gives 16, which
        // reduces to 7.
        for (int i = cardId.length() - 1; i >= 0; i--) {
            int n = cardId.charAt(i) - '0';
            if (doubleIt) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }
}

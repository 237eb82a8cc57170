/*
 * Static wrappers over one private SharedPreferences file named by PREFERENCE_NAME; every write
 * uses commit, so it is stored before returning and its boolean reports success. setmoneyString is
 * a money formatter unrelated to the file.
 */
package com.ixririx.libs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigDecimal;

/**
 * SharedPreferences 工具类。PreferenceUtil 与 util.PreferenceUtils 读写同一个文件。
 */
public class PreferencesUtils {
    public static final String PREFERENCE_NAME = "ogow_preferences";

    /**
     * Each call fetches the file by name; the platform hands back the same instance for the same
     * name.
     */
    static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        return get(context).edit().putString(key, value).commit();
    }

    /**
     * null when the key is absent.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return get(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return get(context).getBoolean(key, defaultValue);
    }

    public static boolean remove(Context context, String key) {
        return get(context).edit().remove(key).commit();
    }

    /**
     * 金额保留两位小数，例如 "12.5" 得到 "12.50"；不是数字时原样返回
     */
    public static String setmoneyString(String money) {
        try {
            // Half-up rounding: "12.345" gives "12.35"; toPlainString avoids exponent notation.
            return new BigDecimal(money.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            // A null or non-numeric input lands here and is returned unchanged.
            return money;
        }
    }
}

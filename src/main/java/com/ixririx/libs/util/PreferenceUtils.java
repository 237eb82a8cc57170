/*
 * Forwards each call unchanged to the same-named PreferencesUtils method, so both classes share
 * one preference file and give identical results.
 */
package com.ixririx.libs.util;

import android.content.Context;

import com.ixririx.libs.utils.PreferencesUtils;

/**
 * Reads and writes the same store as utils.PreferencesUtils.
 */
public class PreferenceUtils {
    public static String getString(Context context, String key, String defaultValue) {
        return PreferencesUtils.getString(context, key, defaultValue);
    }

    public static boolean putString(Context context, String key, String value) {
        return PreferencesUtils.putString(context, key, value);
    }
}

package com.ixririx.libs.utils;

import android.content.Context;

/**
 * Reads the same store as PreferencesUtils.
 */
public class PreferenceUtil {
    public static String getString(Context context, String key) {
        return PreferencesUtils.getString(context, key);
    }
}

/*
 * Forwards debug, info and error messages to android.util.Log under the given tag.
 */
package com.telravik.shop.utility;

import android.util.Log;

/**
 * 日志输出（android.util.Log）
 */
public class MyLog {

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", since Log rejects a null
        // message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

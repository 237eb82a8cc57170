package com.fenvera.webviewjavascriptbridge;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the cookies of each host across runs (a page's login cookies are restored on the next
 * load of that host).
 */
public class Utils {

    private static SharedPreferences cookies(Context context) {
        return context.getSharedPreferences("webview_cookies", Context.MODE_PRIVATE);
    }

    public static void saveCookies(Context context, String host, String cookie) {
        cookies(context).edit().putString(host, cookie).apply();
    }

    /**
     * The saved "k=v; k2=v2" string, or "" when the host has none.
     */
    public static String getCookies(Context context, String host) {
        return cookies(context).getString(host, "");
    }
}

package com.ixririx.libs.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间工具类
 */
public class TimerUtils {
    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    /**
     * Milliseconds of a server time: "yyyy-MM-dd HH:mm:ss", or a Unix time in seconds (10 digits
     * or fewer) or milliseconds. 0 when it cannot be read.
     */
    public static long getTime(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return 0;
        }
        String s = dateTime.trim();
        if (s.matches("\\d+")) {
            long value = Long.parseLong(s);
            return s.length() <= 10 ? value * 1000 : value;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(s).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 本地时间减去服务器时间（毫秒）；服务器时间无法解析时为 0
     */
    public static long diffTimeToServer(String serverTime) {
        long server = getTime(serverTime);
        return server == 0 ? 0 : getCurrentTimeInLong() - server;
    }
}

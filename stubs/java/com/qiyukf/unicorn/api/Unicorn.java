// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by any registry). No service desk can be reached:
// init and setUserInfo are kept, and openServiceActivity records the request (lastTitle, lastSource,
// for tests) without opening a screen.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    public static volatile String appKey;
    public static volatile YSFUserInfo userInfo;
    public static volatile String lastTitle;
    public static volatile ConsultSource lastSource;

    public static boolean init(Context context, String key, YSFOptions options, UnicornImageLoader imageLoader) {
        appKey = key;
        return true;
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return appKey != null;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        lastTitle = title;
        lastSource = source;
    }
}

/*
 * Compile-time settings for the live streaming module: whether the push filter and debug mode are
 * on, portrait screen orientation, a hint shown after an orientation change, and the intent extra
 * key and prefixes for the publish address.
 */
package com.telravik.shop.utility.live;

import android.content.pm.ActivityInfo;

/**
 * 配置类
 */
public class Config {

    /**
     * 推流滤镜开启设置
     */
    public static final boolean FILTER_ENABLED = false;
    /**
     * A static final false is a compile-time constant, so the Java compiler can drop any branch
     * that tests it.
     */
    public static final boolean DEBUG_MODE = false;
    // 屏幕方向
    public static final int SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    // 提示信息
    public static final String VERSION_HINT = "v2.0.1";
    // 录屏横竖屏切换后，编码方向未改变的提示
    public static final String HINT_ENCODING_ORIENTATION_CHANGED = "Encoding orientation had been changed. Stop streaming first and restart streaming will take effect";
    // 推流地址key值
    public static final String EXTRA_KEY_PUB_URL = "pub_url";
    // 推流地址前缀
    public static final String EXTRA_PUBLISH_URL_PREFIX = "URL:";
    // JSON地址前缀
    public static final String EXTRA_PUBLISH_JSON_PREFIX = "JSON:";


}

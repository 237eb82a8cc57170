/*
 * Holds the customer service constants and the chat's saved session values. One process-wide
 * instance wraps a private SharedPreferences file. Reads return "" for missing keys, and a write
 * with null deletes the key. The device id used as the connection token sits in a static field,
 * not in preferences, so setDeviceId must be called in each process before getToken returns it.
 */
package com.telravik.shop.kf53.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 53KF 客服的配置和会话状态（GuestID、id6d、talkid 等），存在一个 SharedPreferences 文件里。
 * getInstance 与 getPrefs 返回同一个对象；取不到的值一律返回 ""。
 */
public class KfConfig {

    private static final String PREFS_NAME = "kf53_config";

    /** 53KF 企业 id */
    private static final String COMPANY_ID = "72000116";

    /** 53KF 接口域名 */
    private static final String HOST = "www4.53kf.com";

    private static final String DEFAULT_REPLY = "您好，很高兴为您服务，请问有什么可以帮您？";

    private static volatile KfConfig instance;

    /** 推送通道的设备 id，作为长连接的 token */
    private static String deviceId = "";

    private final SharedPreferences prefs;

    private KfConfig(Context context) {
        // Uses the application context, so the singleton holds no Activity; MODE_PRIVATE keeps the
        // file to this app.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking with a volatile field; only the first call's context is used.
     */
    public static KfConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (KfConfig.class) {
                if (instance == null) {
                    instance = new KfConfig(context);
                }
            }
        }
        return instance;
    }

    /**
     * Alias for getInstance that returns the same object.
     */
    public static KfConfig getPrefs(Context context) {
        return getInstance(context);
    }

    public String getString(String key) {
        // A missing key and a stored empty string both read as "".
        return prefs.getString(key, "");
    }

    public String getValue(String key) {
        return getString(key);
    }

    /** value 为 null 时删除该键 */
    public void putString(String key, String value) {
        if (value == null) {
            // apply updates the in-memory values at once and writes them to disk in the
            // background.
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public void setValue(String key, String value) {
        putString(key, value);
    }

    public static String getCompanyId() {
        return COMPANY_ID;
    }

    /** 聊天记录的 company_id 列：客服消息与本企业的记录一起按企业 id 查询 */
    public static String getUserId() {
        return COMPANY_ID;
    }

    public static String getHost() {
        return HOST;
    }

    public static String getDefaultReply() {
        return DEFAULT_REPLY;
    }

    public static String getToken() {
        // Stays "" until setDeviceId is called in this process.
        return deviceId;
    }

    public static void setDeviceId(String id) {
        // Null is stored as "", so getToken never returns null.
        deviceId = id == null ? "" : id;
    }
}

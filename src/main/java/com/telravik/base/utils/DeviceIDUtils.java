/*
 * Returns an ID string for the install, kept in private preferences. The first call builds a
 * name-based UUID from ANDROID_ID, or a random UUID when ANDROID_ID is empty, and saves it; later
 * calls return the saved value.
 */
package com.telravik.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备唯一标识：由 Android ID 得出，取不到时生成一个随机值；首次得到后保存，之后不变
 */
public class DeviceIDUtils {
    private static final String PREFS = "device_id";
    private static final String KEY_UUID = "device_uuid";

    /**
     * synchronized stops two first calls from each creating and saving a different random value.
     */
    public static synchronized String getDeviceUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (TextUtils.isEmpty(uuid)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            uuid = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString()
                    : UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            // commit writes synchronously, so the value is stored before it is returned.
            prefs.edit().putString(KEY_UUID, uuid).commit();
        }
        return uuid;
    }
}

/*
 * Plays a vibration pattern on the system vibrator, doing nothing when the service is missing.
 */
package com.telravik.shop.activity.shake;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * 手机震动。
 */
public class VibratorUtil {

    /**
     * @param pattern  停止、震动交替的时长（毫秒）
     * @param isRepeat 是否反复震动
     */
    public static void Vibrate(final Activity activity, long[] pattern, boolean isRepeat) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        if (vib != null) {
            // Repeat index 1 loops from the pattern's second entry; -1 plays it once.
            vib.vibrate(pattern, isRepeat ? 1 : -1);
        }
    }
}

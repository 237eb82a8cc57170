/*
 * Static helpers for app and device information. The Application stored by init is the Context for
 * getDeviceID and, through getApplication, for other classes. Each getter here catches every
 * exception and maps null to "", so callers always receive a non-null string.
 */
package com.ixririx.libs.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 应用与设备信息
 */
public class AppUtils {
    private static Application sApplication;

    /**
     * Called once by the Application's onCreate; every helper that needs a Context without being
     * given one reads it back through getApplication().
     */
    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * 版本名，取不到时返回空串
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package data; only versionName is read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 按屏幕宽度(px)给出广告图尺寸类型
     */
    public static String getADSizeType(int screenWidth) {
        // Thresholds are inclusive upper bounds: 480 gives "1", 720 gives "2", 1081 gives "4".
        if (screenWidth <= 480) {
            return "1";
        } else if (screenWidth <= 720) {
            return "2";
        } else if (screenWidth <= 1080) {
            return "3";
        }
        return "4";
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            // getConnectionInfo can return null, which is mapped to "" rather than dereferenced.
            return nonNull(info == null ? null : info.getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMEI(Context context) {
        try {
            // Any exception here, such as one from a null manager, lands in the catch and yields
            // "".
            return nonNull(telephony(context).getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMSI(Context context) {
        try {
            return nonNull(telephony(context).getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 运营商名称
     */
    public static String getCarrier(Context context) {
        try {
            return nonNull(telephony(context).getNetworkOperatorName());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getICCDI(Context context) {
        try {
            return nonNull(telephony(context).getSimSerialNumber());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Android ID of this device, "" when unknown.
     */
    public static String getDeviceID() {
        try {
            // If init has not run, sApplication is null and the resulting exception makes this
            // return "".
            return nonNull(Settings.Secure.getString(sApplication.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Not null-checked here; each caller relies on its own catch.
     */
    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Turns a missing system value into the empty string every getter promises.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}

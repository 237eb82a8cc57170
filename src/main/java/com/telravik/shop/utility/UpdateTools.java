/*
 * Reads the installed app's versionName for the current package through PackageManager, giving an
 * empty string both when the package lookup fails and when the manifest declares no version name.
 */
package com.telravik.shop.utility;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本信息
 */
public class UpdateTools {

    /**
     * 当前应用的版本名（versionName），取不到时返回空串
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

/*
 * Classifies this launch as a new install, an update or a repeat by comparing the current version
 * name with the one saved in shared preferences. getLaunchMode stores the context and computes the
 * mode once per instance; isFirstOpen reads the result.
 */
package com.telravik.shop.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixririx.libs.utils.AppUtils;

public class StoredDataUtils {/** 首次安装 */
public static final int LMODE_NEW_INSTALL = 1;
    /**
     * 更新
     */
    public static final int LMODE_UPDATE = 2;
    /**
     * not first
     */
    public static final int LMODE_AGAIN = 3;


    /**
     * Guards the comparison so it runs once; later calls return the first result.
     */
    private boolean isOpenMarked = false;

    /**
     * This default keeps isFirstOpen false until getLaunchMode has run.
     */
    private int launchMode = LMODE_AGAIN;

    private static StoredDataUtils instance;

    private SharedPreferences share;
    private Context mContext;

    private final String PREFERENCE_NAME = "OGOW_UPDATE";

    public static StoredDataUtils getnstance() {
        if (instance == null) {
            instance = new StoredDataUtils();
        }
        return instance;
    }

    /**
     * <br>功能简述:每次请求该类时mark一下
     */
    public void markOpenApp() {
        // Needs mContext, which getLaunchMode sets before calling here.
        share = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        if (!isOpenMarked) {
            isOpenMarked = true;
            String lastVersion = share.getString("lastVersion", "");
            String thisVersion = AppUtils.getVersionName(AppUtils.getApplication());
            if (TextUtils.isEmpty(lastVersion)) {
                this.launchMode = LMODE_NEW_INSTALL;
                share.edit().putString("lastVersion", thisVersion).commit();
            } else {
                // Example: a stored 1.2 and a current 1.3 give update and store 1.3; the next
                // process start then gives again.
                if (thisVersion.equals(lastVersion)) {
                    this.launchMode = LMODE_AGAIN;
                } else {
                    this.launchMode = LMODE_UPDATE;
                    share.edit().putString("lastVersion", thisVersion).commit();
                }
            }
        }
    }

    public int getLaunchMode(Context context) {
        mContext = context;
        markOpenApp();
        return launchMode;
    }

    /**
     * <br>功能简述:判断是否为安装或更新后首次打开应用
     *
     * @return true 如果是安装或更新后首次打开应用
     */
    public boolean isFirstOpen() {
        // True for both a new install and an update.
        boolean has = false;
        if (launchMode != LMODE_AGAIN) {
            has = true;
        }
        return has;
    }
}

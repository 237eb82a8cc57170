package com.telravik.shop;

import com.telravik.shop.rpc.bean.UserLoginBean_;

/**
 * 全局运行状态
 */
public class GlobalConfig {
    /**
     * The logged-in user, or null when nobody is logged in. Set by every login flow, cleared by
     * PersonInfoHelper.clean and restored from the saved row when the application starts.
     */
    public static UserLoginBean_ user;
    /**
     * 客服页面地址
     */
    public static String URL_SERVICE_MM = "http://www.shop.example/service/mm";
    /**
     * Set by the update check when a newer version exists.
     */
    public static boolean isHaveUpdate = false;
    /**
     * The 云联惠 overlay on the main tabs is shown at most once per run.
     */
    public static boolean isFirstShowYLH = true;
}

/*
 * Key names and fixed values for the app's shared-preference entries, such as the first-launch
 * flag, last splash image URL, login type, storage path and push tokens; the values are kept as
 * strings.
 */
package com.ixririx.libs.constants;

public class SharePreferenceConstant {
    public static final String PREFS_DEVICE_ID = "device_id";
    //sp-key 是否第一次启动
    public static final String SP_KEY_FIRST_LAUNCH = "sp_key_first_launch";

    //sp-key 上次启动页广告url
    public static final String SP_KEY_LAST_IMAGE_URL = "sp_key_last_image_url";

    //用户登录类型：微信登陆 值 1 手机号登陆 值 2 其他情况，都代表未登陆 值 -1
    public static final String SP_KEY_LOGIN_TYPE = "login_type";
    /**
     * The stored login type is one of these three strings: "1" for WeChat login, "2" for phone
     * login, and "-1" for not logged in.
     */
    public static final String SP_DEFAULT_VALUE_LOGIN_TYPE_WEIXIN = "1";
    public static final String SP_DEFAULT_VALUE_LOGIN_TYPE_PHONE = "2";
    public static final String SP_DEFAULT_VALUE_LOGIN_TYPE_NONE = "-1";

    //sp-key 存储文件、视频等路径
    public static final String SP_KEY_STORAGE_PATH = "storage_path";
    //sp-key H5里面的存在的删除的按钮
    public static final String SP_KEY_H5DEL = "H5DEL";
    /**
     * Keys for the push tokens and for the mute and forbidden timestamps share this file only so
     * that every preference key lives in one place.
     */
    public static final String SP_KEY_JPUSH_Token = "jpushtoken";
    public static final String SP_KEY_MI_Token = "mitoken";
    public static final String SP_KEY_OUT_TIME = "out_time";//禁言时间
    public static final String SP_KEY_FORBITEN_TIME = "forbiten_time";
}

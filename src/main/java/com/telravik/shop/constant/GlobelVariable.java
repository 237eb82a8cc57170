package com.telravik.shop.constant;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 全局变量
 */
public class GlobelVariable {
    /**
     * 接口地址，调用方在后面拼接 action 名称，例如 App_url + "cartnums"
     */
    public static String App_url = "https://api.shop.example/interface?action=";
    /**
     * 屏幕宽高（px），在 Application 启动时赋值
     */
    public static int WIDTH = 0;
    public static int HEIGHT = 0;
    /**
     * Folder the downloaded H5 package is unpacked into (ends with "/"); set by the Application.
     */
    public static String WEB_BASE_PATH = "";
    /**
     * Where the WebViews load the local H5 pages from; the hybrid pages load WEBVIEW_BASE_PATH +
     * file name as is, so this is a loadable URL prefix.
     */
    public static String WEBVIEW_BASE_PATH = "file:///android_asset/web/";
    /**
     * Download folder of H5 updates, inside WEB_BASE_PATH.
     */
    public static String WEB_BASE_UPDATEPATH = "";
    /**
     * 内置H5包的版本号
     */
    public static String VERSION_H5 = "1.0.0";
    public static String DeviceID = "";
    /**
     * 当前聊天对象
     */
    public static String persion_id = "";
    public static String persion_name = "";
    /**
     * 启动广告是否已显示
     */
    public static boolean SHOW_AD = false;
    public static boolean refresh_AddressQueryUI_Id = false;
    public static boolean isFromMainAcToLoginAc = false;
    public static String comment_title = "";
    /**
     * 微信
     */
    public static IWXAPI api;
}

/*
 * App constants: a cache folder on external storage and the endpoint URLs, each built by appending
 * an action name to GlobelVariable.App_url.
 */
package com.telravik.shop.constant;

import android.os.Environment;

import java.io.File;

/**
 * 常量
 */
public class Constant {
    /**
     * 启动广告图片等数据的缓存目录
     */
    public static final String SYS_DATA_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "ogow" + File.separator + "data";

    /**
     * These are static finals computed once when the class initializes, so a later change to
     * App_url does not reach them.
     */
    public static class URL {
        /**
         * 我的二维码图片
         */
        public static final String URL_QRCODE = GlobelVariable.App_url + "downQrcode";
        /**
         * 灵券兑换
         */
        public static final String URL_EXCHANGE = GlobelVariable.App_url + "lgqexchange";
        /**
         * 启动广告
         */
        public static final String URL_GETADURL_NEW = GlobelVariable.App_url + "getadurlnew";
        /**
         * 灵券记录
         */
        public static final String URL_LGQLOG = GlobelVariable.App_url + "lgqlog";
    }
}

/*
 * Shared values for the chat screens: emoticon click kinds, a relative folder path for temporary
 * pictures, and a request code for picking an image.
 */
package com.telravik.shop.kf53.entity;

import java.io.File;

public class Constants {

    /**
     * 表情点击事件
     */
    public static int EMOTICON_CLICK_TEXT = 1;

    public static int EMOTICON_CLICK_BIGIMAGE = 2;

    /**
     * 文件名字文件夹
     */
    public static final String Dir_main = "53kf";

    public static final String Dir_temp = "_temp";

    /**
     * Joins the two folder names with the platform separator and ends with one, so a file name can
     * be appended directly.
     */
    public static final String path_pic = Dir_main + File.separator + Dir_temp + File.separator;

    /**
     * 选择图片
     */
    public static final int SET_REQUESTCODE_HEADICON = 1003;
}

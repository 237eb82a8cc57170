/*
 * Stores and reads strings in the private SharedPreferences file named head, such as those under
 * the keys img_code and img_maxnum. main writes one key and commits it before returning. main_get
 * returns the stored string, or an empty string when the key is absent. The typed getters and
 * setters pass fixed keys to these two methods.
 */
package com.telravik.shop.service;

import android.content.Context;
import android.content.SharedPreferences;

@Deprecated
public class HeadHelper {

    private static SharedPreferences preferences;
    public static String img_code;
    public static String img_maxnum;


    public static void main(Context context, String key, String data) {
        preferences = context.getSharedPreferences("head", context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, data);
        editor.commit();
    }

    public static String main_get(Context context, String key) {
        preferences = context.getSharedPreferences("head", context.MODE_PRIVATE);
        //根据传入的key，到preferences里面寻找是否存在存储内容，不存在则返回空字符串。
        return preferences.getString(key, "");
    }

    public static String getImg_code(Context context) {
        return main_get(context, "img_code");
    }

    public static void setImg_code(Context context, String img_code) {
        main(context, "img_code", img_code);
    }

    public static String getImg_maxnum(Context context) {
        return main_get(context, "img_maxnum");
    }

    public static void setImg_maxnum(Context context, String img_maxnum) {
        main(context, "img_maxnum", img_maxnum);
    }

}

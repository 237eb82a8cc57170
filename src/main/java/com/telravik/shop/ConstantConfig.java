package com.telravik.shop;

/**
 * 接口公共配置
 */
public class ConstantConfig {
    /**
     * Appended to every model URL right after "&devicetype=android", so it is empty or starts
     * with "&".
     */
    public static String BASE_QUERY = "";
}

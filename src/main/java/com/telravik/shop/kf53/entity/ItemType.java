package com.telravik.shop.kf53.entity;

/**
 * Row kind codes that items return from getItemType and that ChatAdapter maps to layouts.
 */
public class ItemType {
    public static int TEXT_LEFT = 1;// you
    public static int TEXT_RIGHT = 2;// me
    public static int IMG_LEFT = 3;
    public static int IMG_RIGHT = 4;
    public static int TIMESTAMP = 5;
    public static int PRODUCT_MODEL = 6;
}

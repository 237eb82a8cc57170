/*
 * Immutable holder for the file path of one picked local image.
 */
package com.telravik.shop.kf53.entity;

/**
 * 图片选择器选中的一张本地图片。
 */
public class ImgBean {

    private String path;

    public ImgBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

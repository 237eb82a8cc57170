/*
 * Chat list row for an image received from the agent, holding its cached file path, decoded
 * bitmap, sender name and session id6d. Its getItemType returns IMG_LEFT, so a multi-type list
 * adapter picks the left image layout for it.
 */
package com.telravik.shop.kf53.entity;

import android.graphics.Bitmap;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 客服发来的图片（左侧），url 为本地缓存文件路径。
 */
public class ImgItemLeft implements MultiItemEntity {

    private String url;
    private Bitmap bitmap;
    private String name;
    private String id6d;

    public ImgItemLeft(String url, Bitmap bitmap, String name, String id6d) {
        this.url = url;
        this.bitmap = bitmap;
        this.name = name;
        this.id6d = id6d;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        return ItemType.IMG_LEFT;
    }
}

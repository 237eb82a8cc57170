/*
 * Chat list row for an image the user sent, holding its file path, bitmap, name and head. The
 * packet id and the sent and error flags are passed to BaseItemEntity, and getItemType returns
 * IMG_RIGHT.
 */
package com.telravik.shop.kf53.entity;

import android.graphics.Bitmap;

/**
 * 自己发出的图片（右侧），url 为本地文件路径，带发送状态。
 */
public class ImgItemRight extends BaseItemEntity {

    private String url;
    private Bitmap bitmap;
    private String name;
    private String head;

    public ImgItemRight(String url, Bitmap bitmap, String name, String head, boolean isSent, String packetID,
                        boolean isError) {
        // The super arguments are in a different order from this constructor's: packetID first,
        // then isSent, then isError.
        super(packetID, isSent, isError);
        this.url = url;
        this.bitmap = bitmap;
        this.name = name;
        this.head = head;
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
        return ItemType.IMG_RIGHT;
    }
}

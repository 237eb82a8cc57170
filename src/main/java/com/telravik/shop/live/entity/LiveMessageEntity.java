/*
 * Holds one live-room chat or gift message as plain public fields. It carries text, the sender's
 * name, image and ids, level data, gift details and an optional gift bitmap, for display code to
 * read and write directly.
 */
package com.telravik.shop.live.entity;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;

public class LiveMessageEntity {

    public String content, name, img, id, uid, extra, level, gift_url, gift_id, gift_name;
    public int animType, time,level_backcolor,total;
    /**
     * Starts empty rather than null, so callers can append styled text to it straight away.
     */
    public SpannableStringBuilder style = new SpannableStringBuilder();
    public Bitmap gift_bitmap;

    public LiveMessageEntity() {

    }

    public LiveMessageEntity(String content, String extra, String name, String img, String id) {
        this.content = content;
        this.extra = extra;
        this.name = name;
        this.img = img;
        this.id = id;
    }
}

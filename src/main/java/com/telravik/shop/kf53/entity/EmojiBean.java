package com.telravik.shop.kf53.entity;

/**
 * 一个 emoji 表情，emoji 为插入输入框的文字。
 */
public class EmojiBean {

    public String emoji;

    public EmojiBean(String emoji) {
        this.emoji = emoji;
    }
}

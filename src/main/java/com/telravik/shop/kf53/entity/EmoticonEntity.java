/*
 * Immutable holder for one image emoticon's message text, set once in the constructor.
 */
package com.telravik.shop.kf53.entity;

/**
 * 图片表情，content 为它在消息中的文字。
 */
public class EmoticonEntity {

    private String content;

    public EmoticonEntity(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

/*
 * Chat list row for a text message from the agent, holding the text, the sender name and the
 * session id6d. Its getItemType returns TEXT_LEFT, which selects the left text layout.
 */
package com.telravik.shop.kf53.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 客服发来的文字消息（左侧）。
 */
public class TextItemLeft implements MultiItemEntity {

    private String text;
    private String name;
    private String id6d;

    public TextItemLeft(String text, String name, String id6d) {
        this.text = text;
        this.name = name;
        this.id6d = id6d;
    }

    public String getText() {
        return text;
    }

    public String getName() {
        return name;
    }

    public String getId6d() {
        return id6d;
    }

    @Override
    public int getItemType() {
        return ItemType.TEXT_LEFT;
    }
}

/*
 * Chat list row for a text message the user sent. Its send state goes to BaseItemEntity in
 * packetID, isSent, isError order, and getItemType returns TEXT_RIGHT.
 */
package com.telravik.shop.kf53.entity;

/**
 * 自己发出的文字消息（右侧），带发送状态。
 */
public class TextItemRight extends BaseItemEntity {

    private String text;
    private String name;
    private String head;

    public TextItemRight(String text, String name, String head, boolean isSent, String packetID, boolean isError) {
        super(packetID, isSent, isError);
        this.text = text;
        this.name = name;
        this.head = head;
    }

    public String getText() {
        return text;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        return ItemType.TEXT_RIGHT;
    }
}

/*
 * Base for chat list items. It holds a packet identifier and the isSent and isError flags that
 * ChatAdapter reads to show the sending spinner or the error icon.
 */
package com.telravik.shop.kf53.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BaseItemEntity implements MultiItemEntity {
    private String packetID;
    private boolean isSent;
    private boolean isError;


    public BaseItemEntity() {
    }

    public BaseItemEntity(String packetID, boolean isSent, boolean isError) {
        this.packetID = packetID;
        this.isSent = isSent;
        this.isError = isError;
    }

    public String getPacketID() {
        return packetID;
    }

    public void setPacketID(String packetID) {
        this.packetID = packetID;
    }

    public boolean isSent() {
        return isSent;
    }

    public void setSent(boolean sent) {
        isSent = sent;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    @Override
    public int getItemType() {
        // -1 matches no ItemType code, so an item must return one of the codes 1 to 6 for
        // ChatAdapter to give it a layout.
        return -1;
    }

}

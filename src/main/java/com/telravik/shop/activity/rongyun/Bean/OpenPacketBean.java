package com.telravik.shop.activity.rongyun.Bean;

/**
 * Reply of openRedPacket: code 1 means the packet was opened.
 */
public class OpenPacketBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

package com.telravik.shop.bean;

/**
 * pushOption（摇一摇消息推送开关）的返回，code 为 1 表示设置成功。
 */
public class SharkMsgBean {

    public int code;
    public String msg;

}

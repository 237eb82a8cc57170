package com.telravik.shop.activity.rongyun.Bean;

/**
 * Reply of the user lookup used by UserService: only code and msg are read.
 */
public class UserBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

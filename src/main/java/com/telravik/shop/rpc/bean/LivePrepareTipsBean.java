package com.telravik.shop.rpc.bean;

/**
 * The liveStarttxt tip shown on the prepare screen.
 */
public class LivePrepareTipsBean {

    private String txt;

    public String getTxt() {
        return txt;
    }
}

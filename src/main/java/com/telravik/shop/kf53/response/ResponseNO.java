package com.telravik.shop.kf53.response;

/**
 * Gson model of one NO entry: no agent is online.
 */
public class ResponseNO {
    /**
     * cmd : NO
     */
    private String cmd;

    public String getCmd() {
        return cmd;
    }
}

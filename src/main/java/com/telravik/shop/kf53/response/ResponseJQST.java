package com.telravik.shop.kf53.response;

/**
 * Gson model of one JQST entry: a message from the agent, with the session's id6d.
 */
public class ResponseJQST {
    /**
     * cmd : JQST
     */
    private String cmd;
    private String msg;
    private String id6d;

    public String getCmd() {
        return cmd;
    }

    public String getMsg() {
        return msg;
    }

    public String getId6d() {
        return id6d;
    }
}

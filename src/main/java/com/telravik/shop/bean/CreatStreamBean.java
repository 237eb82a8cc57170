/*
 * Public fields with no accessors: callers read code, msg and data directly, and data holds the
 * new stream's live_id and push_url.
 */
package com.telravik.shop.bean;

/**
 * createStream 的返回（旧接口 CreateStreamCallBack 用）：data 为新建的直播流。
 */
public class CreatStreamBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String live_id;
        public String push_url;
    }
}

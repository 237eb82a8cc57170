/*
 * Carries the rtmp and http play address strings of one stream, read-only and Serializable.
 */
package com.telravik.shop.rpc.bean.item.entity;

import java.io.Serializable;

/**
 * Play hosts of a stream.
 */
public class LiveCreateItemsPlayBean implements Serializable {

    private String rtmp;
    private String http;

    public String getRtmp() {
        return rtmp;
    }

    public String getHttp() {
        return http;
    }
}

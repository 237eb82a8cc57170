/*
 * Carries the hls and http replay address strings of one stream, read-only and Serializable.
 */
package com.telravik.shop.rpc.bean.item.entity;

import java.io.Serializable;

/**
 * Replay hosts of a stream.
 */
public class LiveCreateItemsPlayBackBean implements Serializable {

    private String hls;
    private String http;

    public String getHls() {
        return hls;
    }

    public String getHttp() {
        return http;
    }
}

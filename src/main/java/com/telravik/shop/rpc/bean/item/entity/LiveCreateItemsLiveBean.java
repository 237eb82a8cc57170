/*
 * Carries five address strings for one live stream, one per protocol named by its field, read
 * through getters only. Serializable, so instances can travel inside a Bundle or Intent extra.
 */
package com.telravik.shop.rpc.bean.item.entity;

import java.io.Serializable;

/**
 * Live play hosts of a stream.
 */
public class LiveCreateItemsLiveBean implements Serializable {

    private String http;
    private String hdl;
    private String rtmp;
    private String snapshot;
    private String hls;

    public String getHttp() {
        return http;
    }

    public String getHdl() {
        return hdl;
    }

    public String getRtmp() {
        return rtmp;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public String getHls() {
        return hls;
    }
}

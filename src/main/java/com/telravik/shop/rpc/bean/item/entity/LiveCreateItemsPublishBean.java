package com.telravik.shop.rpc.bean.item.entity;

import java.io.Serializable;

/**
 * Push host of a stream.
 */
public class LiveCreateItemsPublishBean implements Serializable {

    private String rtmp;

    public String getRtmp() {
        return rtmp;
    }
}

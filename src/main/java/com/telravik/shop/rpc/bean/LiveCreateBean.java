/*
 * Holds the stream record returned when a stream is created. It has only getters and no setters or
 * constructor, so its fields are filled by deserialization or reflection rather than by callers.
 * It implements Serializable, so the whole object, including the nested hosts bean, can pass
 * through Java serialization.
 */
package com.telravik.shop.rpc.bean;

import com.telravik.shop.rpc.bean.item.LiveCreateItemsBean;
import java.io.Serializable;

/**
 * The stream createStream made: the live room id and the push stream description (hub, keys,
 * hosts) handed on as JSON to the anchor's streaming.
 */
public class LiveCreateBean implements Serializable {

    private String id;
    private String live_id;
    private String chatroom_id;
    private String title;
    private String hub;
    /**
     * Disabled is a primitive boolean, so it is false until set.
     */
    private boolean disabled;
    private String publishKey;
    private String publishSecurity;
    /**
     * LiveCreateItemsBean must itself be Serializable, because Java serialization of this bean
     * throws NotSerializableException on a non-serializable, non-transient field.
     */
    private LiveCreateItemsBean hosts;
    private String push_url;
    private String share_title;
    private String create_time;

    public String getId() {
        return id;
    }

    public String getLive_id() {
        return live_id;
    }

    public String getChatroom_id() {
        return chatroom_id;
    }

    public String getTitle() {
        return title;
    }

    public String getHub() {
        return hub;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public String getPublishKey() {
        return publishKey;
    }

    public String getPublishSecurity() {
        return publishSecurity;
    }

    public LiveCreateItemsBean getHosts() {
        return hosts;
    }

    public String getPush_url() {
        return push_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getCreate_time() {
        return create_time;
    }
}

/*
 * Carries four nested beans (publish, live, playback and play), each with a plain getter and
 * setter and no logic. Because the class implements Serializable, Java serialization of an
 * instance needs every non-null nested bean to be Serializable too; otherwise writing it throws
 * NotSerializableException.
 */
package com.telravik.shop.rpc.bean.item;

import com.telravik.shop.rpc.bean.item.entity.LiveCreateItemsLiveBean;
import com.telravik.shop.rpc.bean.item.entity.LiveCreateItemsPlayBackBean;
import com.telravik.shop.rpc.bean.item.entity.LiveCreateItemsPlayBean;
import com.telravik.shop.rpc.bean.item.entity.LiveCreateItemsPublishBean;

import java.io.Serializable;

public class LiveCreateItemsBean implements Serializable {

    private LiveCreateItemsPublishBean publish;
    private LiveCreateItemsLiveBean live;
    private LiveCreateItemsPlayBackBean playback;
    private LiveCreateItemsPlayBean play;

    public LiveCreateItemsPublishBean getPublish() {
        return publish;
    }

    public void setPublish(LiveCreateItemsPublishBean publish) {
        this.publish = publish;
    }

    public LiveCreateItemsLiveBean getLive() {
        return live;
    }

    public void setLive(LiveCreateItemsLiveBean live) {
        this.live = live;
    }

    public LiveCreateItemsPlayBackBean getPlayback() {
        return playback;
    }

    public void setPlayback(LiveCreateItemsPlayBackBean playback) {
        this.playback = playback;
    }

    public LiveCreateItemsPlayBean getPlay() {
        return play;
    }

    public void setPlay(LiveCreateItemsPlayBean play) {
        this.play = play;
    }

}

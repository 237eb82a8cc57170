/*
 * Deprecated callback giving the RTMP URL after joining, or an error message.
 */
package com.telravik.shop.interfaces.live;

/**
 * 加入直播间的回调
 */
@Deprecated
public interface JoinLiveCallBack {
    void JoinLiveSuccess(String rtmpUrl);
    void JoinLiveError(String msg);
}

/*
 * Deprecated callback for leaving a live room: success, or failure with a message.
 */
package com.telravik.shop.interfaces.live;

/**
 * 退出直播间的回调
 */
@Deprecated
public interface QuiteLiveCallBack {
    void QuiteLiveSuccess();
    void QuiteLiveError(String msg);
}

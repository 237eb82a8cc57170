/*
 * Deprecated callback reporting a stream stop, with a message on success or failure.
 */
package com.telravik.shop.interfaces.live;

/**
 * 停止推流后的回调
 */
@Deprecated
public interface StopStreamCallBack {
    void StopStreamSuccess(String msg);
    void StopStreamError(String msg);
}

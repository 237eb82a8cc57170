/*
 * Deprecated callback reporting a created stream's RTMP URL and data, or an error message.
 */
package com.telravik.shop.interfaces.live;

import com.telravik.shop.bean.CreatStreamBean;

/**
 * 创建推流后的回调
 */
@Deprecated
public interface CreateStreamCallBack {
    void CreateStreamSuccess(String rtmpUrl,CreatStreamBean.DataBean dataBean);
    void CreateStreamError(String msg);
}

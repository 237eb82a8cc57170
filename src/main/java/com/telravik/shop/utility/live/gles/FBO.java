/*
 * Records the surface size passed by the preview lifecycle calls and passes each camera texture
 * back from drawFrame unchanged; initialize does nothing and release resets the stored size to
 * zero.
 */
package com.telravik.shop.utility.live.gles;

import android.content.Context;

/**
 * 推流画面的离屏处理（美颜滤镜）。生命周期跟随推流预览的 Surface：创建时 initialize，尺寸变化时
 * updateSurfaceSize，销毁时 release；每帧 drawFrame 返回要推出去的纹理。
 * 推流滤镜未开启（Config.FILTER_ENABLED 为 false，美颜由推流 SDK 的内置美颜完成），
 * 所以画面不经过离屏绘制，原样返回摄像头纹理。
 */
public class FBO {

    private int mSurfaceWidth;
    private int mSurfaceHeight;

    public void initialize(Context context) {
    }

    public void updateSurfaceSize(int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
    }

    public void release() {
        mSurfaceWidth = 0;
        mSurfaceHeight = 0;
    }

    public int drawFrame(int texId, int texWidth, int texHeight) {
        return texId;
    }
}

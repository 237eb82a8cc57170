/*
 * Declares what a live-stream filter must provide: drawing with a view matrix and vertex and
 * texture buffers, taking the texture size, reporting its texture target and releasing its
 * program.
 */
package com.telravik.shop.utility.live.filter;

import java.nio.FloatBuffer;

/**
 * 滤镜接口，直播
 */
public interface IFilter {


    void onDraw(float[] mVMatrix, FloatBuffer vertexBuffer, int coordsPerVertex,
                int vertexStride, int texName, int other, FloatBuffer texBuffer,
                int texStride, int i);

    void setTextureSize(int width, int height);

    int getTextureTarget();

    void releaseProgram();
}

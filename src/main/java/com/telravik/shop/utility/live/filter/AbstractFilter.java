package com.telravik.shop.utility.live.filter;

import android.content.Context;

import java.nio.FloatBuffer;

/**
 * 推流滤镜抽象类
 */
public abstract class AbstractFilter {
    //滤镜中获得一些数据
    abstract protected void getGLSLValues();

    //创建滤镜
    abstract protected int createProgram(Context context);

    //使用glsl程序的方法
    abstract protected void useProgram();

    //绑定纹理
    abstract protected void bindTexture(int texName);

    //开始绘制到里面去
    abstract protected void drawArrays(int texName, int size);

    //解绑纹理
    abstract protected void unbindTexture();

    //取消绑定程序
    abstract protected void disuseProgram();

    //解绑glsl中的值
    abstract protected void unbindGLSLValues();


    //绑定glsl中的值
    abstract protected void bindGLSLValues(float[] mVMatrix, FloatBuffer vertexBuffer,
                                           int coordsPerVertex, int vertexStride,
                                           FloatBuffer texBuffer, int texStride);


}

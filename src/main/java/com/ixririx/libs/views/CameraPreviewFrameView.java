/*
 * A GLSurfaceView subclass with no behaviour of its own; both constructors only pass through, the
 * second allowing inflation from XML.
 */
package com.ixririx.libs.views;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * 主播端相机预览（交给推流管理器渲染）
 */
public class CameraPreviewFrameView extends GLSurfaceView {

    public CameraPreviewFrameView(Context context) {
        super(context);
    }

    public CameraPreviewFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

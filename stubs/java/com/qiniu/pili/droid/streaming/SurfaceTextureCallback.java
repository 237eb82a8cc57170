// Stand-in for the Qiniu PLDroid media streaming SDK (not served by any registry): the app's hook into the camera's GL frames
// (the stand-in draws no frames, so it is never called).
package com.qiniu.pili.droid.streaming;

public interface SurfaceTextureCallback {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroyed();

    int onDrawFrame(int texId, int texWidth, int texHeight, float[] transformMatrix);
}

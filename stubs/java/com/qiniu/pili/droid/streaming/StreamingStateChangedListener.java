// Stand-in for the Qiniu PLDroid media streaming SDK (not served by any registry).
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state, Object extra);
}

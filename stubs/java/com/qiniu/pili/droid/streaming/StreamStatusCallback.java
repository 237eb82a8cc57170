// Stand-in for the Qiniu PLDroid media streaming SDK (not served by any registry).
package com.qiniu.pili.droid.streaming;

public interface StreamStatusCallback {
    void notifyStreamStatusChanged(StreamingProfile.StreamStatus status);
}

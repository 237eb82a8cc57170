// Stand-in for the Qiniu PLDroid media streaming SDK (not served by any registry): the camera-to-stream pipeline. No camera is
// opened and nothing is pushed; the states follow the calls and are reported on the main thread:
// prepare() -> PREPARING, resume() -> READY, startStreaming() -> CONNECTING, STREAMING (returns true
// once READY) and one StreamStatus from the profile, stopStreaming()/pause() -> SHUTDOWN.
// switchCamera() changes the setting's requested camera id.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

public class MediaStreamingManager {
    private AVCodecType codecType;
    private CameraStreamingSetting cameraSetting;
    private StreamingProfile profile;
    private StreamingStateChangedListener stateListener;
    private StreamingSessionListener sessionListener;
    private StreamStatusCallback statusCallback;
    private SurfaceTextureCallback surfaceTextureCallback;
    private boolean prepared;
    private boolean ready;
    private boolean streaming;

    public MediaStreamingManager(Context context, AspectFrameLayout preview, GLSurfaceView surface, AVCodecType codecType) {
        this.codecType = codecType;
    }

    public synchronized boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting microphone,
                                        WatermarkSetting watermark, StreamingProfile profile) {
        cameraSetting = camera == null ? new CameraStreamingSetting() : camera;
        this.profile = profile;
        prepared = true;
        report(StreamingState.PREPARING);
        return true;
    }

    public synchronized boolean resume() {
        if (!prepared) {
            return false;
        }
        if (!ready) {
            ready = true;
            report(StreamingState.READY);
        }
        return true;
    }

    public synchronized void pause() {
        stopStreaming();
        ready = false;
    }

    public synchronized boolean startStreaming() {
        if (!ready || profile == null) {
            return false;
        }
        if (!streaming) {
            streaming = true;
            report(StreamingState.CONNECTING);
            report(StreamingState.STREAMING);
            final StreamingProfile.StreamStatus status = new StreamingProfile.StreamStatus();
            StreamingProfile.AVProfile av = profile.getAVProfile();
            if (av != null) {
                status.totalAVBitrate = av.video.bitrate + av.audio.bitrate;
                status.videoFps = av.video.fps;
                status.audioFps = av.audio.sampleRate / 1024;
            }
            post(new Runnable() {
                public void run() {
                    if (statusCallback != null) {
                        statusCallback.notifyStreamStatusChanged(status);
                    }
                }
            });
        }
        return true;
    }

    public synchronized boolean stopStreaming() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        report(StreamingState.SHUTDOWN);
        return true;
    }

    public synchronized boolean isStreaming() {
        return streaming;
    }

    public synchronized void destroy() {
        streaming = false;
        ready = false;
        prepared = false;
        stateListener = null;
        sessionListener = null;
        statusCallback = null;
        surfaceTextureCallback = null;
    }

    public synchronized boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facingId) {
        if (cameraSetting == null) {
            return false;
        }
        cameraSetting.setCameraFacingId(facingId);
        return true;
    }

    public synchronized void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE type) {
        if (cameraSetting != null) {
            cameraSetting.setVideoFilter(type);
        }
    }

    public synchronized void updateEncodingType(AVCodecType type) {
        codecType = type;
    }

    public synchronized AVCodecType getEncodingType() {
        return codecType;
    }

    public synchronized void setStreamingProfile(StreamingProfile profile) {
        this.profile = profile;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
        sessionListener = listener;
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
        statusCallback = callback;
    }

    public void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
        surfaceTextureCallback = callback;
    }

    private void report(final StreamingState state) {
        post(new Runnable() {
            public void run() {
                StreamingStateChangedListener l = stateListener;
                if (l != null) {
                    l.onStateChanged(state, null);
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

// Stand-in for the Qiniu PLDroid media streaming SDK (not served by any registry): the camera-to-stream pipeline. No camera is
// opened and nothing is pushed; the states follow the calls and are reported on the main thread:
// prepare() -> PREPARING, resume() -> READY, startStreaming() -> CONNECTING, STREAMING (returns true
// once READY) and one StreamStatus from the profile, stopStreaming()/pause() -> SHUTDOWN.
// switchCamera() changes the setting's requested camera id. Without a network (the device's
// ConnectivityManager) startStreaming() reports IOERROR, and so does a stream whose network goes
// (CONNECTIVITY_ACTION).
package com.qiniu.pili.droid.streaming;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

/**
 * The preview layout, GL surface, microphone and watermark settings are accepted and dropped, and
 * the session and surface-texture listeners are stored but never called, where the SDK would use
 * all of them to capture and encode.
 */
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
    private final Context context;
    private BroadcastReceiver network;

    public MediaStreamingManager(Context context, AspectFrameLayout preview, GLSurfaceView surface, AVCodecType codecType) {
        this.codecType = codecType;
        this.context = context.getApplicationContext();
    }

    private boolean online() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public synchronized boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting microphone,
                                        WatermarkSetting watermark, StreamingProfile profile) {
        cameraSetting = camera == null ? new CameraStreamingSetting() : camera;
        this.profile = profile;
        prepared = true;
        if (network == null) {
            network = new BroadcastReceiver() {
                public void onReceive(Context c, Intent intent) {
                    synchronized (MediaStreamingManager.this) {
                        if (!streaming || online()) {
                            return;
                        }
                        streaming = false;
                    }
                    report(StreamingState.IOERROR);
                }
            };
            context.registerReceiver(network, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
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
        if (!online()) {
            report(StreamingState.CONNECTING);
            report(StreamingState.IOERROR);
            return false;
        }
        if (!streaming) {
            streaming = true;
            report(StreamingState.CONNECTING);
            report(StreamingState.STREAMING);
            // The SDK reports measured status repeatedly while pushing; here one status is built
            // once from the configured profile, e.g. a 44100 Hz audio profile gives audioFps 43 by
            // integer division, and the video and audio bitrates are summed.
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
        if (network != null) {
            context.unregisterReceiver(network);
            network = null;
        }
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

    /**
     * Only stored and read back; no encoder is switched.
     */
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

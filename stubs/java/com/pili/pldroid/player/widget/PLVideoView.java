// Stand-in for the Qiniu PLDroid player SDK (not served by any registry): the video view. It keeps what it is given
// (options, path, aspect ratio, speed, controller) and drives a PLMediaPlayer stand-in: start() on a
// set path prepares (OnPrepared, OnInfo rendering start, buffering 100%, on the main thread) and plays.
// Without a network (the device's ConnectivityManager) start() and a playing stream whose network
// goes (CONNECTIVITY_ACTION) report ERROR_CODE_IO_ERROR; a recorded stream completes at its end.
package com.pili.pldroid.player.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

/**
 * Draws no picture: where the SDK's view renders decoded frames and applies the AVOptions and
 * display aspect ratio, this one only stores them, and the video-size listener is stored but never
 * called.
 */
public class PLVideoView extends FrameLayout implements IMediaController.MediaPlayerControl {
    private final PLMediaPlayer player;
    private AVOptions options;
    private int aspectRatio;
    private View bufferingIndicator;
    private IMediaController controller;
    private PLMediaPlayer.OnPreparedListener onPrepared;
    private PLMediaPlayer.OnInfoListener onInfo;
    private PLMediaPlayer.OnErrorListener onError;
    private PLMediaPlayer.OnCompletionListener onCompletion;
    private PLMediaPlayer.OnBufferingUpdateListener onBuffering;
    private PLMediaPlayer.OnVideoSizeChangedListener onVideoSize;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BroadcastReceiver network;
    private final Runnable end = new Runnable() {
        public void run() {
            if (player.reachedEnd()) {
                if (onCompletion != null) {
                    onCompletion.onCompletion(player);
                }
            } else {
                scheduleEnd();
            }
        }
    };

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new PLMediaPlayer(context);
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public AVOptions getAVOptions() {
        return options;
    }

    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
    }

    public int getDisplayAspectRatio() {
        return aspectRatio;
    }

    /**
     * The SDK shows this view while a stream buffers; here it is shown only between a preparing
     * start() and the posted prepare callback, which hides it again.
     */
    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setMediaController(IMediaController controller) {
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
            controller.setEnabled(player.isPrepared());
        }
    }

    public void setVideoPath(String path) {
        player.setDataSource(path);
    }

    public String getVideoPath() {
        return player.getDataSource();
    }

    /**
     * The speed is only handed to the player and read back; playback position still advances one
     * millisecond per millisecond of clock whatever value is set, unlike the SDK, where the speed
     * changes the playback rate.
     */
    public void setPlaySpeed(int speed) {
        player.setPlaySpeed(speed);
    }

    public int getPlaySpeed() {
        return player.getPlaySpeed();
    }

    private boolean online() {
        NetworkInfo info = ((ConnectivityManager) getContext().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void fail(final int code) {
        player.stop();
        handler.post(new Runnable() {
            public void run() {
                if (onError != null) {
                    onError.onError(player, code);
                }
            }
        });
    }

    private void scheduleEnd() {
        handler.removeCallbacks(end);
        if (player.isPlaying() && player.getDuration() > 0) {
            handler.postDelayed(end, Math.max(0, player.getDuration() - player.getCurrentPosition()));
        }
    }

    public void start() {
        if (player.getDataSource() != null && !online()) {
            fail(PLMediaPlayer.ERROR_CODE_IO_ERROR);
            return;
        }
        if (network == null) {
            network = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    if (player.isPlaying() && !online()) {
                        handler.removeCallbacks(end);
                        fail(PLMediaPlayer.ERROR_CODE_IO_ERROR);
                    }
                }
            };
            getContext().getApplicationContext().registerReceiver(network, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        boolean prepared = player.start();
        scheduleEnd();
        if (!prepared) {
            return;
        }
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(VISIBLE);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!player.isPrepared()) {
                    return;
                }
                if (bufferingIndicator != null) {
                    bufferingIndicator.setVisibility(GONE);
                }
                if (controller != null) {
                    controller.setEnabled(true);
                }
                if (onPrepared != null) {
                    onPrepared.onPrepared(player);
                }
                if (onInfo != null) {
                    onInfo.onInfo(player, PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
                if (onBuffering != null) {
                    onBuffering.onBufferingUpdate(player, 100);
                }
            }
        });
    }

    public void pause() {
        player.pause();
        handler.removeCallbacks(end);
    }

    public void stopPlayback() {
        player.stop();
        handler.removeCallbacks(end);
        if (network != null) {
            getContext().getApplicationContext().unregisterReceiver(network);
            network = null;
        }
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public void seekTo(long position) {
        player.seekTo(position);
        scheduleEnd();
    }

    /**
     * This is a fixed 100 once prepared and 0 before, not the buffered share the SDK reports while
     * loading a stream.
     */
    public int getBufferPercentage() {
        return player.isPrepared() ? 100 : 0;
    }

    public boolean canPause() {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (controller == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (controller.isShowing()) {
                controller.hide();
            } else {
                controller.show();
            }
        }
        return true;
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener l) {
        onInfo = l;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener l) {
        onError = l;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnBufferingUpdateListener(PLMediaPlayer.OnBufferingUpdateListener l) {
        onBuffering = l;
    }

    public void setOnVideoSizeChangedListener(PLMediaPlayer.OnVideoSizeChangedListener l) {
        onVideoSize = l;
    }
}

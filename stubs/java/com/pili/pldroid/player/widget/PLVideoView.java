// Stand-in for the Qiniu PLDroid player SDK (not served by any registry): the video view. It keeps what it is given
// (options, path, aspect ratio, speed, controller) and drives a PLMediaPlayer stand-in: start() on a
// set path prepares (OnPrepared, OnInfo rendering start, buffering 100%, on the main thread) and plays.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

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

    public void setPlaySpeed(int speed) {
        player.setPlaySpeed(speed);
    }

    public int getPlaySpeed() {
        return player.getPlaySpeed();
    }

    public void start() {
        if (!player.start()) {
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
    }

    public void stopPlayback() {
        player.stop();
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
    }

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

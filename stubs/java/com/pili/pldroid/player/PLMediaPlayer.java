// Stand-in for the Qiniu PLDroid player SDK (not served by any registry): the player behind PLVideoView. No stream is
// decoded: a player with a data source becomes prepared when started and then plays, its position
// following the clock (SystemClock.uptimeMillis) while playing; a live stream has no duration (0), a
// recorded one the length given with setDuration (what its server would report).
package com.pili.pldroid.player;

import android.content.Context;
import android.os.SystemClock;

public class PLMediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer player);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer player, int errorCode);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer player, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer player, int percent);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PLMediaPlayer player, int width, int height);
    }

    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    /** Reported when the stream can't be reached (no network). */
    public static final int ERROR_CODE_IO_ERROR = -3;

    private static final java.util.Map<String, Long> durations = new java.util.HashMap<>();

    /** A recorded stream's length in ms, as its server reports it (set by the run). */
    public static synchronized void setDuration(String path, long ms) {
        durations.put(path, ms);
    }

    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private long position;
    private long since;
    private int playSpeed = 0x10001;

    public PLMediaPlayer(Context context) {
    }

    public void setDataSource(String path) {
        stop();
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    /** Returns true when this start prepared the player. */
    public boolean start() {
        if (dataSource == null || playing) {
            return false;
        }
        boolean first = !prepared;
        prepared = true;
        playing = true;
        since = SystemClock.uptimeMillis();
        return first;
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
        }
    }

    public void stop() {
        playing = false;
        prepared = false;
        position = 0;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        long p = playing ? position + SystemClock.uptimeMillis() - since : position;
        return getDuration() > 0 ? Math.min(p, getDuration()) : p;
    }

    public long getDuration() {
        synchronized (PLMediaPlayer.class) {
            Long d = dataSource == null ? null : durations.get(dataSource);
            return d == null ? 0 : d;
        }
    }

    /** True once a recorded stream has played to its end; it then stops there. */
    public boolean reachedEnd() {
        if (!playing || getDuration() <= 0 || getCurrentPosition() < getDuration()) {
            return false;
        }
        position = getDuration();
        playing = false;
        return true;
    }

    public void seekTo(long msec) {
        position = msec;
        since = SystemClock.uptimeMillis();
    }

    /** 0x10001 normal, 0x20001 double, 0x10002 half speed. */
    public void setPlaySpeed(int speed) {
        playSpeed = speed;
    }

    public int getPlaySpeed() {
        return playSpeed;
    }
}

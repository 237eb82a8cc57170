/*
 * Playback control bar that drives a MediaPlayerControl through pause and start, seeking and a
 * refreshed display. onFinishInflate wires whichever child views are present, and every use of the
 * protected view fields checks them for null. Showing posts two runnables on a main-thread
 * handler: mShowProgress redraws position and times, and mFadeOut hides the bar. Hiding or
 * dragging stops the refresh. The speed buttons only record a state in mSpeed and report it to
 * OnClickSpeedAdjustListener; the player itself is never told to change speed here.
 */
package com.telravik.shop.fragment.live.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

/**
 * 回放的控制条：播放/暂停、进度（0–1000，可拖动）、已播和总时长，以及快放/慢放按钮。
 * 视图由 MediaController_ 绑定；显示 3 秒后自动隐藏，显示期间每秒刷新进度。
 */
public class MediaController extends FrameLayout implements IMediaController {

    private static final int MAX_PROGRESS = 1000;
    private static final int DEFAULT_TIMEOUT = 3000;
    /**
     * The speed states are compared only with each other. SPEED_NORMAL is the state that either
     * button returns to when pressed a second time.
     */
    private static final int SPEED_NORMAL = 0;
    private static final int SPEED_FASTER = 1;
    private static final int SPEED_SLOWER = -1;

    /** 快放、慢放按钮的回调 */
    public interface OnClickSpeedAdjustListener {
        void onClickNormal();

        void onClickFaster();

        void onClickSlower();
    }

    protected ProgressBar mProgress;
    protected TextView mEndTime;
    protected TextView mCurrentTime;
    protected ImageView mPauseButton;
    protected ImageView mFfwdButton;
    protected ImageView mRewButton;

    private final boolean mUseFastForward;
    private final boolean mDisableProgressBar;
    /**
     * Bound to the main looper, so the posted runnables touch views on the UI thread whichever
     * thread calls show.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayerControl mPlayer;
    private OnClickSpeedAdjustListener mSpeedListener;
    private boolean mShowing;
    private boolean mDragging;
    private int mSpeed = SPEED_NORMAL;

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            setProgress();
            if (mShowing && !mDragging) {
                // Reposts itself each second only while the bar is showing and not being dragged.
                // hide removes it, and onStopTrackingTouch restarts it through show.
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Constructor used for layout inflation: the speed buttons are shown and the progress bar is
     * enabled, the same as the one-argument constructor.
     */
    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mUseFastForward = true;
        mDisableProgressBar = false;
    }

    public MediaController(Context context) {
        this(context, true);
    }

    public MediaController(Context context, boolean useFastForward) {
        this(context, useFastForward, false);
    }

    public MediaController(Context context, boolean useFastForward, boolean disableProgressBar) {
        super(context);
        mUseFastForward = useFastForward;
        mDisableProgressBar = disableProgressBar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mPauseButton != null) {
            mPauseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doPauseResume();
                    show(DEFAULT_TIMEOUT);
                }
            });
        }
        if (mFfwdButton != null) {
            // The fast and slow buttons share mUseFastForward, so both are shown or both are
            // hidden.
            mFfwdButton.setVisibility(mUseFastForward ? VISIBLE : GONE);
            mFfwdButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pressing faster while already faster goes back to normal; pressing it from
                    // slower goes straight to faster.
                    changeSpeed(mSpeed == SPEED_FASTER ? SPEED_NORMAL : SPEED_FASTER);
                }
            });
        }
        if (mRewButton != null) {
            mRewButton.setVisibility(mUseFastForward ? VISIBLE : GONE);
            mRewButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeSpeed(mSpeed == SPEED_SLOWER ? SPEED_NORMAL : SPEED_SLOWER);
                }
            });
        }
        if (mProgress != null) {
            mProgress.setMax(MAX_PROGRESS);
            mProgress.setVisibility(mDisableProgressBar ? GONE : VISIBLE);
            if (mProgress instanceof SeekBar) {
                ((SeekBar) mProgress).setOnSeekBarChangeListener(mSeekListener);
            }
        }
        // Starts hidden with mShowing false, so the first show call makes the bar visible.
        setVisibility(GONE);
    }

    public void setOnClickSpeedAdjustListener(OnClickSpeedAdjustListener listener) {
        mSpeedListener = listener;
    }

    /**
     * Records the state first, then picks one of the three listener calls. Any value other than
     * SPEED_FASTER or SPEED_SLOWER maps to onClickNormal, and each change restarts the hide timer.
     */
    private void changeSpeed(int speed) {
        mSpeed = speed;
        if (mSpeedListener != null) {
            if (speed == SPEED_FASTER) {
                mSpeedListener.onClickFaster();
            } else if (speed == SPEED_SLOWER) {
                mSpeedListener.onClickSlower();
            } else {
                mSpeedListener.onClickNormal();
            }
        }
        show(DEFAULT_TIMEOUT);
    }

    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            mDragging = true;
            // Stops auto-hide while the thumb is held. onStopTrackingTouch arms it again.
            mHandler.removeCallbacks(mFadeOut);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // Ignores progress set by setProgress itself, so the periodic refresh never causes a
            // seek.
            if (!fromUser || mPlayer == null) {
                return;
            }
            // Multiplies before dividing so integer math keeps precision. For example, a 120000 ms
            // clip at progress 250 seeks to 120000 * 250 / 1000 = 30000 ms.
            long position = mPlayer.getDuration() * progress / MAX_PROGRESS;
            mPlayer.seekTo(position);
            if (mCurrentTime != null) {
                mCurrentTime.setText(formatTime(position));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            mDragging = false;
            show(DEFAULT_TIMEOUT);
        }
    };

    private void doPauseResume() {
        if (mPlayer == null) {
            return;
        }
        // If the player is playing but cannot pause, nothing changes. The icon is refreshed in
        // every case.
        if (mPlayer.isPlaying()) {
            if (mPlayer.canPause()) {
                mPlayer.pause();
            }
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    private void updatePausePlay() {
        if (mPauseButton != null && mPlayer != null) {
            mPauseButton.setImageResource(mPlayer.isPlaying()
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    private long setProgress() {
        // Leaves the views alone while dragging, so the refresh does not move the thumb out from
        // under the user.
        if (mPlayer == null || mDragging) {
            return 0;
        }
        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        if (mProgress != null) {
            // Skips the bar when the duration is zero or negative, avoiding division by zero. For
            // example, 30000 of 120000 ms gives 1000 * 30000 / 120000 = 250.
            if (duration > 0) {
                mProgress.setProgress((int) (MAX_PROGRESS * position / duration));
            }
            // Scales the buffer percentage from 0–100 to the 0–1000 range, so 45 becomes 450.
            mProgress.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
        }
        if (mEndTime != null) {
            mEndTime.setText(formatTime(duration));
        }
        if (mCurrentTime != null) {
            mCurrentTime.setText(formatTime(position));
        }
        return position;
    }

    /**
     * Negative input clamps to 0, and hours appear only from one hour up. For example, 3725000 ms
     * is 3725 s and shows as 1:02:05, while 65000 ms shows as 01:05.
     */
    private static String formatTime(long ms) {
        long totalSeconds = Math.max(0, ms / 1000);
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds / 60) % 60;
        long seconds = totalSeconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the bar restarts the hide countdown and consumes the event, so it does not
        // reach views beneath.
        show(DEFAULT_TIMEOUT);
        return true;
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        // Syncs the play/pause icon with the new player's current state at once.
        updatePausePlay();
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /** timeout 毫秒后隐藏，0 表示一直显示 */
    @Override
    public void show(int timeout) {
        // Visibility changes only on the first show. Later calls just refresh the icon and restart
        // the timers.
        if (!mShowing) {
            setVisibility(VISIBLE);
            mShowing = true;
        }
        updatePausePlay();
        // Removing before posting keeps a single progress loop running even when show is called
        // repeatedly.
        mHandler.removeCallbacks(mShowProgress);
        mHandler.post(mShowProgress);
        // Cancelling the pending hide makes each call restart the countdown from now.
        mHandler.removeCallbacks(mFadeOut);
        if (timeout > 0) {
            mHandler.postDelayed(mFadeOut, timeout);
        }
    }

    @Override
    public void hide() {
        if (mShowing) {
            // Only the progress loop is removed. A pending mFadeOut may still run, but it finds
            // mShowing false and does nothing.
            mHandler.removeCallbacks(mShowProgress);
            setVisibility(GONE);
            mShowing = false;
        }
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passes the flag to each child control that is present, since disabling the frame alone
        // does not disable its children.
        super.setEnabled(enabled);
        if (mPauseButton != null) {
            mPauseButton.setEnabled(enabled);
        }
        if (mFfwdButton != null) {
            mFfwdButton.setEnabled(enabled);
        }
        if (mRewButton != null) {
            mRewButton.setEnabled(enabled);
        }
        if (mProgress != null) {
            mProgress.setEnabled(enabled);
        }
    }

    /** 控制条就在布局里，不需要依附其他视图 */
    @Override
    public void setAnchorView(View view) {
    }
}

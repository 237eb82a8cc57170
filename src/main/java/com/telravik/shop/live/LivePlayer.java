/*
 * Holds one shared PLVideoView across screens, moving it between parent layouts, setting its
 * playback options and path, and driving it from integer commands. Both command streams subscribe
 * to a single PublishSubject: onNext and onFloatNext each push into it only while their own
 * subscription is live, and every live subscriber then receives every command. The float
 * subscriber maps ACTION_PAUSE, ACTION_RESUME and ACTION_STOP to pause, restart and stop calls,
 * while the other passes commands to a caller-supplied action. createVideoView or setVideoView
 * must run before setParent or setAVOptions.
 */
package com.telravik.shop.live;

import android.view.View;
import android.widget.LinearLayout;

import com.ixririx.libs.utils.AppUtils;
import com.ixririx.libs.utils.StringUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoView;
import com.telravik.shop.live.popwindow.FloatVideoWindow;
import com.telravik.shop.utility.MyLog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * share the video view instance
 */
public class LivePlayer {
    public static final int ACTION_PAUSE = 0;
    public static final int ACTION_RESUME = 1;
    public static final int ACTION_STOP = 2;
    private static LivePlayer mInstances;
    private PLVideoView mVideoView;
    private LinearLayout mParent;
    /**
     * Holds the last path given to setVideoPath; init and clear reset it, and the float stream
     * reuses it on resume.
     */
    private String mPath = null;
    private Subscription mFloatSubscription;
    private PublishSubject<Integer> mObservable;
    private Subscription mMessageSubscription;
    /**
     * Stored by setAVOptions and read back only through getIsLiveStream; it does not alter the
     * options that are set.
     */
    private int isLiveStream = 0;
    /**
     * While true, pause leaves the video playing and a resume command does nothing; closeFloat
     * sets it back to false.
     */
    private boolean isShowFloat = false;
    private FloatVideoWindow mVideoWindow;


    private LivePlayer() {
        mPath = null;
    }

    public static LivePlayer getInstance() {
        if (mInstances == null) {
            mInstances = new LivePlayer();
        }
        return mInstances;
    }

    public PLVideoView createVideoView() {
        if (mVideoView == null) {
            // Built on the application context so the shared view holds no activity after it is
            // detached.
            mVideoView = new PLVideoView(AppUtils.getApplication());
        }
        return mVideoView;
    }


    public LinearLayout.LayoutParams getLayoutParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        return lp;

    }

    public void setParent(LinearLayout parent) {
        if (mVideoView == null) {
            throw new NullPointerException("player is null");
        }
        // A view can have only one parent, so it is detached from the previous layout first;
        // adding a view that still has a parent throws.
        if (mParent != null) {
            mParent.removeView(mVideoView);
        }
        mParent = parent;
        mParent.addView(mVideoView, getLayoutParams());
    }

    public void setVideoView(PLVideoView videoView) {
        mVideoView = videoView;
    }

    public PLVideoView getVideoView() {
        return mVideoView;
    }

    public void startFloat() {
    }

    public void closeFloat() {
        isShowFloat = false;
        if (mVideoWindow != null) {
            mVideoWindow.hidePopupWindow();
            mVideoWindow = null;
        }
        clearFloatSubscription();
    }

    public void init(View cacheView) {
        if (mVideoView != null) {
            // With the path cleared, a resume from the float stream calls setVideoPath(null),
            // which does nothing until a new path is set.
            mPath = null;
            mVideoView.setDisplayAspectRatio(2);
            mVideoView.setBufferingIndicator(cacheView);
        }
    }

    /**
     * 设置进行播放设置
     *
     * @param isLiveStream 直播还是普通视频
     */
    public void setAVOptions(int isLiveStream) {
        this.isLiveStream = isLiveStream;
        AVOptions options = new AVOptions();
        options.setInteger("mediacodec", 0);

        // 设置 1000 * 10 连接超时
        options.setInteger("timeout", 10 * 1000);
        // 2s
        options.setInteger("cache-buffer-duration", 2000);
        // 4s
        options.setInteger("max-cache-buffer-duration", 4000);
        // Throws if no video view exists yet, whereas most other player calls check for null
        // first.
        mVideoView.setAVOptions(options);
    }

    public String getPath() {
        return mPath;
    }

    public int getIsLiveStream() {
        return isLiveStream;
    }

    public void setVideoPath(String path) {
        // A null or empty path is ignored and keeps the previous mPath.
        if (mVideoView != null && !StringUtils.isEmpty(path)) {
            mPath = path;
            mVideoView.setVideoPath(path);
        }
    }

    public void start() {
        if (mVideoView != null) {
            mVideoView.start();
        }
    }

    public void pause() {
        if (mVideoView != null && !isShowFloat) {
            mVideoView.pause();
        }
    }

    public void stop() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }

    public boolean isPlaying() {
        return (mVideoView != null) ? mVideoView.isPlaying() : false;
    }

    /**
     * Drops the view and path and ends the command subscription, but the float subscription and
     * the subject remain, so onFloatNext still delivers commands afterwards.
     */
    public void clear() {
        mVideoView = null;
        mPath = null;
        clearObservable();
    }

    public void subscribe(Action1<Integer> action) {
        // Whichever subscribe method runs first creates the shared subject; later calls reuse it.
        if (mObservable == null)
            mObservable = createObservable();
        mMessageSubscription = playerObservable(mObservable, action);
    }

    public void subscribeFloat() {
        if (mObservable == null)
            mObservable = createObservable();
        mFloatSubscription = floatObservable(mObservable);
    }

    public PublishSubject<Integer> createObservable() {
        return PublishSubject.create();
    }

    public Subscription floatObservable(PublishSubject<Integer> observable) {
        // Commands are observed on the main thread, where the view calls must run;
        // onBackpressureDrop discards commands the subscriber cannot keep up with, and retry
        // resubscribes after an error so the stream continues.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .onBackpressureDrop()
                .retry()
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer message) {
                        MyLog.d("Aysen", "floatObservable: " + message);
                        switch (message) {
                            // closeFloat also unsubscribes this stream through
                            // clearFloatSubscription, so later onFloatNext calls are dropped until
                            // subscribeFloat runs again.
                            case ACTION_PAUSE:
                                pause();
                                closeFloat();
                                break;
                            case ACTION_RESUME:
                                // Restarts from the stored path; when that path is null,
                                // setVideoPath does nothing and start resumes whatever source the
                                // view already has.
                                if (!isShowFloat) {
                                    setVideoPath(mPath);
                                    start();
                                    startFloat();
                                }
                                break;
                            // The float window is closed and this subscription ended before
                            // playback stops.
                            case ACTION_STOP:
                                closeFloat();
                                stop();
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }

    public Subscription playerObservable(PublishSubject<Integer> observable, Action1<Integer> action) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
                .onBackpressureDrop()
                .retry()
                .subscribe(action, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * @see LivePlayer#ACTION_PAUSE
     * @see LivePlayer#ACTION_RESUME
     * @see LivePlayer#ACTION_STOP
     */
    public void onNext(Integer message) {
        // Commands are dropped unless the command subscription is live; when both subscriptions
        // are live, each command reaches both subscribers because they share one subject.
        if (mObservable != null &&
                mMessageSubscription != null &&
                !mMessageSubscription.isUnsubscribed())
            mObservable.onNext(message);
    }

    /**
     * @see LivePlayer#ACTION_PAUSE
     * @see LivePlayer#ACTION_RESUME
     * @see LivePlayer#ACTION_STOP
     */
    public void onFloatNext(Integer message) {
        // This is gated only on the float subscription, yet a live command subscriber receives
        // these commands too.
        if (mObservable != null && mFloatSubscription != null && !mFloatSubscription.isUnsubscribed())
            mObservable.onNext(message);
    }

    public void clearObservable() {
        if (mMessageSubscription != null && mMessageSubscription != null && !mMessageSubscription.isUnsubscribed()) {
            mMessageSubscription.unsubscribe();
        }
    }

    public void clearFloatSubscription() {
        if (mFloatSubscription != null && mFloatSubscription != null && !mFloatSubscription.isUnsubscribed()) {
            mFloatSubscription.unsubscribe();
        }
    }
}

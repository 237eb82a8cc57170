/*
 * Shows a floating countdown label that becomes a tap-to-claim prompt for points when the
 * countdown ends, and lets the user drag the label around the screen. One shared instance holds
 * all the state. showView binds the label and prepares the delayed claim action. startAnim sets
 * the countdown in minutes and attaches the click and drag handlers, and each loop call removes
 * one second and writes the time through notifyAnim. A click while the prompt is showing
 * schedules, through LiveTask, an EventBus event carrying the minute value; notifyAnim("failed")
 * brings the prompt back.
 */
package com.telravik.shop.live.animator;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.ixririx.libs.event.OgowEvent;
import com.ixririx.libs.utils.AppUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.ixririx.libs.utils.StringUtils;
import com.telravik.shop.R;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.live.interfaces.ILiveAnim;
import com.telravik.shop.live.task.LiveTask;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * @description :小灵妹动画
 */

public class AnimLingImpl implements ILiveAnim {
    /**
     * Pending delayed claim. It is cancelled before each new claim and in hideView.
     */
    private Subscription mSubscription;
    private Action1<Long> mDelayAction;
    /**
     * Built once per instance from LiveTask and reused for every claim.
     */
    private Observable<Long> mDelayObservable = LiveTask.createDelayObeservable(10);
    private TextView mLing;
    /**
     * True only while the label shows the claim prompt. A click clears it, so one prompt triggers
     * at most one claim.
     */
    private boolean isGiveIntegralAble = false;
    public static AnimLingImpl mImpl;
    private int minute = 0;
    private long countdown_time = 0;
    /**
     * Starts true, so loop does nothing until startAnim runs.
     */
    private boolean isStop=true;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static AnimLingImpl getInstance() {
        if (mImpl == null) {
            mImpl = new AnimLingImpl();
        }
        return mImpl;
    }

    @Override
    public void hideView(View container) {
        if (container != null) {
            ViewStub viewStub = (ViewStub) container.findViewById(R.id.viewsub_linggirl);
            if (viewStub != null) { /* 关闭领取积分*/
                // If the stub was never used, it is inflated just to be hidden. After that the
                // label exists and is found by tv_float_ad.
                View view = viewStub.inflate();
                view.setVisibility(View.GONE);
            } else {
                View view = container.findViewById(R.id.tv_float_ad);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
        // Hiding also cancels a claim that has not fired yet.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public View showView(View container) {
        // This local shadows the field until it is stored below. It stays null when nothing is
        // found, which leaves isStub false.
        TextView mLing = null;
        if (container != null) {
            ViewStub viewStub = (ViewStub) container.findViewById(R.id.viewsub_linggirl);
            if (viewStub != null) { /* 打开领取积分*/
                mLing = (TextView) viewStub.inflate();
            } else {
                TextView view = (TextView) container.findViewById(R.id.tv_float_ad);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    mLing = view;
                }
            }
        }
        this.mLing = mLing;
        // Creates the claim action on the first show; later calls keep the existing one.
        delayAction();
        return mLing;
    }

    @Override
    public boolean isShow() {
        return false;
    }

    @Override
    public boolean isStub() {
        return mLing != null;
    }

    @Override
    public void startAnim(Object... obj) {
        /* 开始动画默认展示倒计时,紧接着是领取积分*/
        minute = (int) obj[0];
        // obj[0] must be an Integer minute count, so 5 gives 300 seconds. The listeners are
        // attached only if showView has already bound the label.
        countdown_time = minute * 60;/* 转成秒单位*/
        setListener();
          onTouch();
        isStop=false;
    }

    @Override
    public void stopAnim() {
        // Also zeroes minute, which the delayed claim action reads when it fires.
        minute = 0;
        countdown_time = 0;
        isStop=true;
    }

    @Override
    public void notifyAnim(Object... obj) {
        if (obj != null && obj.length > 0) {
            String text = (String) obj[0];
            if (!StringUtils.isEmpty(text) && mLing != null) {
                // A failed claim restores the prompt. The prompt text contains the marker checked
                // below, so claiming is turned back on.
                if (text.equals("failed")) {  /* 领取任务失败*/
                    notifyAnim(" 快点我！");
                } else {
                    mLing.setText(text);
                    // The prompt is recognised by this substring. Any other text, such as a
                    // countdown, turns claiming off and uses white.
                    if (text.contains("快点我")) {
                        isGiveIntegralAble = true;
                        mLing.setTextColor(AppUtils.getApplication().getResources().getColor(R.color.color_ffb400));
                    } else {
                        isGiveIntegralAble = false;
                        mLing.setTextColor(AppUtils.getApplication().getResources().getColor(R.color.white));
                    }
                }
            }
        }
    }

    @Override
    public void loop() {
        if (!isStop) {
            // Each call removes one second and then formats what is left. Hours appear only when
            // nonzero, and each field is padded to two digits. For example, 3725 becomes 3724 and
            // shows 01:02:04, while 65 becomes 64 and shows 01:04.
            if (countdown_time > 0) {
                /* 直接减一处理*/
                countdown_time = countdown_time - 1;
                long hour = countdown_time / 3600;
                // This local minute shadows the field, so the field keeps the value set by
                // startAnim.
                long minute = countdown_time % 3600 / 60;
                long seconds = countdown_time % 60;
                String endTime = (hour > 0 ? (hour > 9 ? hour : ("0" + hour)) + ":" : "") + (minute > 9 ? minute : ("0" + minute)) + ":" + (seconds > 9 ? seconds : ("0" + seconds));
                notifyAnim(endTime);
            } else {
                // Reaching zero stops the countdown and shows the claim prompt once; the previous
                // call, which took the count to zero, showed 00:00.
                isStop=true;
                notifyAnim(" 快点我！");
            }
        }
    }

    @Override
    public void resetLocation(int above_id) {
    }

    @Override
    public void setTag(Object obj) {
    }

    @Override
    public Object getTag() {
        return null;
    }


    public void setListener() {
        if (mLing != null) {
            mLing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /* 领取积分*/
                    if (isGiveIntegralAble) {
                        // Claiming is switched off before scheduling, so repeated taps do not
                        // queue several events.
                        isGiveIntegralAble = false;
                        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                            mSubscription.unsubscribe();
                        }
                        mSubscription = LiveTask.delaySubscribe(mDelayObservable, mDelayAction);
                    }
                }
            });
        }
    }

    /**
     * 延迟后发送领取积分的事件
     */
    private void delayAction() {
        if (mDelayAction == null) {
            mDelayAction = new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    // Reads minute when the delay ends, not when the click happened.
                    EventBus.getDefault().post(new OgowEvent(OgowEvent.EVENT_CODE_LIVE_LING, minute));
                }
            };
        }
    }

    public void onTouch() {
        if (mLing != null) {
            mLing.setOnTouchListener(new View.OnTouchListener() {
                private int lastX, lastY;
                private boolean move;
                private long touchTime;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {
                        // Down records the time and raw position and clears the drag flag.
                        case MotionEvent.ACTION_DOWN:
                            touchTime = System.currentTimeMillis();
                            move = false;
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // After a drag the up event is consumed, which keeps the view's click
                            // from firing. Otherwise the event passes through to the click
                            // handler.
                            if (move) {
                                return true;
                            }
                            move = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Movement within the first 100 ms is not treated as a drag and falls
                            // through to the view.
                            if (System.currentTimeMillis() - touchTime > 100) {
                                move = true;
                                // The step is applied to both axes if any single axis's move keeps
                                // that side inside the screen. The bounds use the GlobelVariable
                                // sizes and, for downward moves, also subtract the status bar
                                // height.
                                int dx = (int) event.getRawX() - lastX;
                                int dy = (int) event.getRawY() - lastY;

                                //判断左右或上下是否在边界内
                                if ((dx > 0 && (v.getTranslationX() + dx) <= (GlobelVariable.WIDTH - v.getRight())) || (dx < 0 && (v.getTranslationX() + dx) >= -v.getLeft())
                                        || (dy > 0 && (v.getTranslationY() + dy) <= (GlobelVariable.HEIGHT - v
                                            .getBottom() - ScreenUtil.getStatusBarHeight(AppUtils.getApplication()))) || (dy < 0 && (Math.abs((v.getTranslationY() + dy))) <= v.getTop())) {
                                    v.setTranslationX(v.getTranslationX() + dx);
                                    v.setTranslationY(v.getTranslationY() + dy);

                                    // After the move, at most one edge is corrected per event.
                                    // Left and top are pulled back to 0, and bottom back to HEIGHT
                                    // minus the view height; the right case resets the horizontal
                                    // translation to 0.
                                    if (v.getX() < 0) {
                                        Log.d("Aysen", "左");
                                        v.setTranslationX( v.getTranslationX()-v.getX());
                                    } else if (v.getY() < 0) {
                                        Log.d("Aysen", "上");
                                        v.setTranslationY(v.getTranslationY() -  v.getY());
                                    } else if (v.getY() > (GlobelVariable.HEIGHT - v.getHeight())) {
                                        Log.d("Aysen", "下");
                                        v.setTranslationY(v.getTranslationY() - (v.getY() - (GlobelVariable.HEIGHT - v.getHeight())));
                                    }else if (v.getX() > (GlobelVariable.WIDTH - v.getWidth())) {
                                        Log.d("Aysen", "右");
                                        v.setTranslationX(0);
                                    }
                                }
                                // Deltas are measured from the previous event, not from the down
                                // position.
                                lastX = (int) event.getRawX();// 记录本次位置
                                lastY = (int) event.getRawY();
                                return true;
                            }
                            break;
                    }
                    return false;
                }
            });
        }
    }


}

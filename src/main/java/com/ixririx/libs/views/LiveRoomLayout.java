/*
 * Lets one gesture be seen three ways. A GestureDetector reports horizontal flings and single taps
 * to the registered listener. Each view added by addTouchView receives a copy of every touch
 * event, and the layout's own children then get the event through normal dispatch.
 * dispatchTouchEvent runs these in that order and always reports the event as consumed.
 */
package com.ixririx.libs.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间根布局：识别左右快速滑动和单击交给 onFlingLinstener，同时把触摸事件转给 addTouchView 加入的 View
 * （例如相机预览）。
 */
public class LiveRoomLayout extends RelativeLayout {
    /** 从左向右滑 */
    public static final int FLING_RIGHT = 0;
    /** 从右向左滑 */
    public static final int FLING_LEFT = 1;

    private onFlingLinstener mListener;
    /**
     * Extra receivers of touch events, in the order added, with no duplicates.
     */
    private final List<View> mTouchViews = new ArrayList<>();
    private final GestureDetector mDetector;

    public interface onFlingLinstener {
        /**
         * @param type FLING_RIGHT or FLING_LEFT
         * @return true when handled
         */
        boolean onFling(int type);

        boolean onSingleTapUp();
    }

    public LiveRoomLayout(Context context) {
        this(context, null);
    }

    public LiveRoomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Without a listener the tap is reported as not handled.
                return mListener != null && mListener.onSingleTapUp();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 may be null when the detector missed the down event; flings with at least as
                // much vertical as horizontal speed are ignored.
                if (mListener == null || e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // Direction comes from the start and end points, not from the velocity sign: down
                // at x 100 and up at x 400 gives FLING_RIGHT.
                return mListener.onFling(e2.getX() > e1.getX() ? FLING_RIGHT : FLING_LEFT);
            }
        });
    }

    public void setOnFlingLinstener(onFlingLinstener listener) {
        mListener = listener;
    }

    public void addTouchView(View view) {
        if (view != null && !mTouchViews.contains(view)) {
            mTouchViews.add(view);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mDetector.onTouchEvent(ev);
        for (View view : mTouchViews) {
            // Each view gets its own copy, still in this layout's coordinates, so changes a
            // receiver makes to it never reach the original that super dispatches next.
            MotionEvent copy = MotionEvent.obtain(ev);
            view.dispatchTouchEvent(copy);
            copy.recycle();
        }
        super.dispatchTouchEvent(ev);
        // Returning true even when no child consumed the down event keeps the rest of the gesture
        // coming here, which the detector needs in order to see a fling or tap.
        return true;
    }
}

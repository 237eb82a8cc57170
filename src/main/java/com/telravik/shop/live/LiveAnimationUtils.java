/*
 * Lazily loads and caches a set of view animations from animation resources, one per getter, all
 * through the application context so the shared instance holds no activity. Each getter loads its
 * animation on its first call and returns that same Animation object afterwards, so every caller
 * of a given getter shares one instance and its running state. Callers reach the getters through
 * the process-wide instance that getInstance returns.
 */
package com.telravik.shop.live;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixririx.libs.utils.AppUtils;
import com.telravik.shop.R;

public class LiveAnimationUtils {
    /**
     * Each field stays null until its getter first runs and is never reset afterwards, so a loaded
     * animation lives as long as the shared instance.
     */
    private Animation mAnimShow, mAnimDismiss;
    private Animation mLeftIn, mRightIn, mRightOut,mRightInGift,mTopOut;
    private Animation mSpecialScal,mSpecialMove;
    private Animation mGiftClick;
    private Animation mGiftNum;
    // III、私有变量
    private static LiveAnimationUtils mInstance;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static LiveAnimationUtils getInstance() {
        if (mInstance == null) {
            mInstance = new LiveAnimationUtils();
        }
        return mInstance;
    }

    // V、自定义函数
    public Animation getAnimShow() {
        if (mAnimShow == null) {
            // Loading through the application context rather than an activity lets the cached
            // animation outlive any screen that starts it.
            mAnimShow = AnimationUtils.loadAnimation(AppUtils.getApplication(), R.anim.broadcast_list_anim_show);
        }
        return mAnimShow;
    }

    public Animation getAnimDismiss() {
        if (mAnimDismiss == null) {
            mAnimDismiss = AnimationUtils.loadAnimation(AppUtils.getApplication(), R.anim.broadcast_list_anim_dismiss);
        }
        return mAnimDismiss;
    }

    public Animation getLeftIn() {
        if (mLeftIn == null) {
            mLeftIn = AnimationUtils.loadAnimation(AppUtils.getApplication(), R.anim.broadcast_list_anim_left_in);
        }
        return mLeftIn;
    }
    public Animation getRightIn() {
        if (mRightIn == null) {
            mRightIn = AnimationUtils.loadAnimation(AppUtils.getApplication(), R.anim.broadcast_list_anim_right_in);
        }
        return mRightIn;
    }
    public Animation getRightOut() {
        if (mRightOut == null) {
            mRightOut = AnimationUtils.loadAnimation(AppUtils.getApplication(), R.anim.broadcast_list_anim_right_out);
        }
        return mRightOut;
    }
    public Animation getGiftRightIn() {
        // The gift variant comes from its own resource and is cached apart from mRightIn, so the
        // two never share state.
        if (mRightInGift == null) {
            mRightInGift = AnimationUtils.loadAnimation(AppUtils.getApplication(), R.anim.broadcast_list_anim_right_in_gift);
        }
        return mRightInGift;
    }
    public Animation getTopOut() {
        if (mTopOut == null) {
            mTopOut = AnimationUtils.loadAnimation(AppUtils.getApplication(), R.anim.broadcast_list_anim_top_out);
        }
        return mTopOut;
    }
    public Animation getSpcialScalAnim() {
        if (mSpecialScal == null) {
            mSpecialScal = AnimationUtils.loadAnimation(AppUtils.getApplication(), R.anim.broadcast_gift_efect_2);
        }
        return mSpecialScal;
    }
    public Animation getSpcialMoveAnim() {
        if (mSpecialMove == null) {
            mSpecialMove = AnimationUtils.loadAnimation(AppUtils.getApplication(), R.anim.broadcast_gift_efect_3);
        }
        return mSpecialMove;
    }
    public Animation getGiftClickAnim() {
        if (mGiftClick == null) {
            mGiftClick = AnimationUtils.loadAnimation(AppUtils.getApplication(), R.anim.broadcast_gift_click);
        }
        return mGiftClick;
    }
    public Animation getGiftNumAnim() {
        if (mGiftNum == null) {
            mGiftNum = AnimationUtils.loadAnimation(AppUtils.getApplication(), R.anim.broadcast_list_anim_num);
        }
        return mGiftNum;
    }

}

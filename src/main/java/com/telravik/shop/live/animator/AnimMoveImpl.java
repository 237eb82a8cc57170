/*
 * Plays a one-shot gift animation. showView binds an image view and, when LiveConstant.isAnchor is
 * false, prepares a car sound once. startAnim scales the given bitmap to an eighth of the screen
 * width, plays the sound and starts the shared move animation. stopAnim and notifyAnim hide the
 * view again.
 */
package com.telravik.shop.live.animator;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.live.LiveAnimationUtils;
import com.telravik.shop.live.LiveConstant;
import com.telravik.shop.live.interfaces.ILiveAnim;

/**
 * @description :小汽车
 */

public class AnimMoveImpl implements ILiveAnim {

    private ImageView mView;
    /**
     * Last bitmap passed to startAnim, used for sizing and display.
     */
    private Bitmap mBitmap;
    private boolean isShow;
    private MediaPlayer mMediaPlayer;

    @Override
    public void hideView(View container) {
        if (mView != null) {
            mView.clearAnimation();
        }

    }

    @Override
    public View showView(View container) {
        if (container != null) {
            ViewStub viewStub = (ViewStub) container.findViewById(R.id.viewsub_signle_anim);
            if (viewStub != null) {
                mView = (ImageView) viewStub.inflate();
            } else {
                mView = (ImageView) container.findViewById(R.id.scale_animation_img);
            }

        }
        // The player is created only once, and only when LiveConstant.isAnchor is false, so no
        // sound is prepared in that case.
        if (mMediaPlayer == null && !LiveConstant.isAnchor) {
            mMediaPlayer = OgowUtils.createMediaPlayer(R.raw.car);
            mMediaPlayer.setVolume(0.5f, 0.5f);
        }
        return mView;
    }

    @Override
    public boolean isShow() {
        return isShow;
    }

    @Override
    public boolean isStub() {
        return mView != null;
    }

    @Override
    public void startAnim(Object... obj) {
        // Needs showView first, because mView is used without a null check. A null bitmap or an
        // empty argument list does nothing.
        if (obj != null && obj.length > 0) {
            mBitmap = (Bitmap) obj[0];
            if (mBitmap != null) {
                if (mMediaPlayer != null && !LiveConstant.isAnchor) {
                    /* 防止空指针错误*/
                    mMediaPlayer.start();
                }
                // Keeps the aspect ratio. For example, WIDTH 1080 and a 270 by 90 bitmap give
                // xScale 0.5, so the view becomes 135 by 45.
                float xScale = GlobelVariable.WIDTH / 8f / mBitmap.getWidth();/* 设置放大倍数*/
                ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
                layoutParams.height = (int) (mBitmap.getHeight() * xScale);
                layoutParams.width = (int) (mBitmap.getWidth() * xScale);
                mView.setLayoutParams(layoutParams);
                mView.setImageBitmap(mBitmap);
                mView.setVisibility(View.VISIBLE);
                mView.startAnimation(LiveAnimationUtils.getInstance().getSpcialMoveAnim());
                isShow = true;
            }
        }
    }

    @Override
    public void stopAnim() {
        if (mView != null) {
            // Hides the view and clears the animation, but keeps the media player for the next
            // start.
            mView.setVisibility(View.GONE);
            mView.clearAnimation();
            isShow = false;
        }
    }

    @Override
    public void notifyAnim(Object... obj) {
        // Any notification ends the animation; its arguments are ignored.
        this.stopAnim();
    }

    @Override
    public void loop() {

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
}

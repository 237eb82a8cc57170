/*
 * Plays a one-shot scale animation of a bitmap over the live room, with a sound for viewers.
 * showView resolves the image view from a stub or the inflated layout. It also creates the sound
 * player unless LiveConstant.isAnchor is set. startAnim then sets the bitmap, plays the sound and
 * starts the shared scale animation. stopAnim and notifyAnim hide the view. hideView releases the
 * player, so a new showView is needed to get sound again.
 */
package com.telravik.shop.live.animator;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.live.LiveAnimationUtils;
import com.telravik.shop.live.LiveConstant;
import com.telravik.shop.live.interfaces.ILiveAnim;

public class AnimScanImpl implements ILiveAnim {

    private Bitmap mBitmap;
    private MediaPlayer mMediaPlayer;
    private ImageView mView;
    private boolean isShow;

    @Override
    public void hideView(View parent) {
        if (mView != null) {
            mView.clearAnimation();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public View showView(View parent) {
        if (parent != null) {
            ViewStub stub = (ViewStub) parent.findViewById(R.id.viewsub_signle_anim);
            if (stub != null) {
                mView = (ImageView) stub.inflate();
            } else {
                mView = (ImageView) parent.findViewById(R.id.scale_animation_img);
            }
        }
        // Created once and reused across animations; no player is made on the anchor side.
        if (mMediaPlayer == null && !LiveConstant.isAnchor) {
            mMediaPlayer = OgowUtils.createMediaPlayer(R.raw.dx);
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
        // Expects a Bitmap in obj[0] and a view already resolved by showView; a null bitmap leaves
        // everything unchanged.
        if (obj != null && obj.length > 0) {
            mBitmap = (Bitmap) obj[0];
            if (mBitmap != null) {
                if (mMediaPlayer != null && !LiveConstant.isAnchor) {
                    mMediaPlayer.start();
                }

                mView.setImageBitmap(mBitmap);
                mView.setVisibility(View.VISIBLE);
                // The animation object comes from the LiveAnimationUtils singleton.
                mView.startAnimation(LiveAnimationUtils.getInstance().getSpcialScalAnim());
                isShow = true;
            }
        }
    }

    @Override
    public void stopAnim() {
        if (mView != null) {
            // Hidden with GONE, so the view takes no layout space until the next startAnim makes
            // it visible again.
            mView.setVisibility(View.GONE);
            mView.clearAnimation();
            isShow = false;
        }
    }

    @Override
    public void notifyAnim(Object... obj) {
        // Any refresh ends the current animation instead of updating it.
        stopAnim();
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

/*
 * Plays a falling-image animation over the live screen, with a sound effect for viewers. showView
 * inflates or finds the container and adds one full-size FllowerAnimation view to it. For
 * non-anchors it also prepares the "fall" sound. startAnim takes a Bitmap, plays the sound, and
 * starts the animation with that image. stopAnim, notifyAnim and hideView all release the media
 * player, so the next startAnim creates it again.
 */
package com.telravik.shop.live.animator;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.ixririx.libs.utils.AppUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.live.LiveConstant;
import com.telravik.shop.live.interfaces.ILiveAnim;

public class AnimFllowerImpl implements ILiveAnim{

	private RelativeLayout mView;
	
	private boolean isShow;
	
	private Bitmap mBitmap;
	
	private FllowerAnimation fllowerAnimation;
	
	private MediaPlayer mMediaPlayer;
	
	private View mParent;
	
	@Override
	public void hideView(View parent) {
		if (fllowerAnimation != null) {
			fllowerAnimation.clear();
		}
		releaseMediaPlayer();
	}

	/**
	 * Nulls the field after release so later calls know to create a fresh player.
	 */
	private void releaseMediaPlayer() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	@Override
	public View showView(View parent) {
		if (parent != null) {
			this.mParent = parent;
			ViewStub mStub = (ViewStub) parent.findViewById(R.id.viewsub_fllower_anim);
			if(mStub != null) {
				mView = (RelativeLayout) mStub.inflate();
			}else {
				mView = (RelativeLayout) parent.findViewById(R.id.rlt_animation_layout);
			}
		}
		
		if (mView != null) {
			// Adds the animation view only once, even when showView is called many times.
			if (fllowerAnimation == null) {
				fllowerAnimation = new FllowerAnimation(AppUtils.getApplication());
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				fllowerAnimation.setLayoutParams(layoutParams);
				mView.addView(fllowerAnimation);
			}
		}
		
		if (mMediaPlayer == null) {
			// The anchor never gets a player, so only viewers hear the sound.
			if (!LiveConstant.isAnchor) {
				mMediaPlayer = OgowUtils.createMediaPlayer(R.raw.fall);
				mMediaPlayer.setVolume(0.5f, 0.5f);
			}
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
	public void startAnim(Object... args) {
		if (args != null && args.length > 0) {
		    // Needs a Bitmap in args[0]. A null bitmap leaves everything unchanged. showView must
		    // run first, because fllowerAnimation and mView are used without a null check.
		    mBitmap = (Bitmap) args[0];
			if (mBitmap != null) {
				// Recreates the player if an earlier stop released it.
				if (mMediaPlayer == null && !LiveConstant.isAnchor) {
					mMediaPlayer = OgowUtils.createMediaPlayer(R.raw.fall);
					mMediaPlayer.setVolume(0.5f, 0.5f);
				}
				if (mMediaPlayer != null && !LiveConstant.isAnchor) {
					mMediaPlayer.start();
				}
				fllowerAnimation.setBitmap(mBitmap);
				mView.setVisibility(View.VISIBLE);
				fllowerAnimation.startAnimation();
				isShow = true;
			}
		}
	}

	@Override
	public void stopAnim() {
		if (mView != null) {
			mView.setVisibility(View.GONE);
			isShow = false;
		}
		releaseMediaPlayer();
	}

	@Override
	public void notifyAnim(Object... args) {
		// Any notification ends the animation and releases the sound.
		stopAnim();
	}

	@Override
	public void loop() {
		
	}

	@Override
	public void setTag(Object tag) {
		
	}
	
	@Override
	public Object getTag() {
		return null;
	}

	@Override
	public void resetLocation(int above_id) {
		
	}

}

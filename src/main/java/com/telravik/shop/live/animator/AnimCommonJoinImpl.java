/*
 * Shows a banner above the live message list with a single prompt text. showView inflates the
 * ViewStub or finds the already inflated view. notifyAnim sets the text. startAnim and stopAnim
 * play show and dismiss animations, guarded by isShow so each runs only when the state actually
 * changes. resetLocation sizes the banner to the message list's width and stacks it above a given
 * view.
 */
package com.telravik.shop.live.animator;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telravik.shop.R;
import com.telravik.shop.live.LiveAnimationUtils;
import com.telravik.shop.live.interfaces.ILiveAnim;

public class AnimCommonJoinImpl implements ILiveAnim {
	
	private LinearLayout mView;
	
	private TextView mPrompt;
	
	private boolean isShow = false;
	
	private RelativeLayout.LayoutParams mLayoutParams;
	
	private View mParent;
	
	@Override
	public void hideView(View parent) {
		if(mView != null) {
			mView.clearAnimation();
		}
	}
	
	@Override
	public View showView(View parent) {
		if (parent != null) {
			this.mParent = parent;
			// The stub exists only until it is inflated. Later calls find the inflated layout by
			// id and make it visible.
			ViewStub mStub = (ViewStub) parent.findViewById(R.id.viewsub_common_join);
			if(mStub != null) {
				mView = (LinearLayout) mStub.inflate();
				mPrompt = (TextView) parent.findViewById(R.id.live_common_join_prompt);
			}else {
				mView = (LinearLayout) parent.findViewById(R.id.live_common_join);
				if(mView != null) {
					mView.setVisibility(View.VISIBLE);
					mPrompt = (TextView) mView.findViewById(R.id.live_common_join_prompt);
				}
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
		if (mView != null) {
			// Skips when already shown, so repeated calls do not restart the show animation.
			if(!isShow){
				mView.startAnimation(LiveAnimationUtils.getInstance().getAnimShow());
				mView.setVisibility(View.VISIBLE);
				isShow = true;
			}
		}
	}
	
	public void stopAnim(){
		if (mView != null) {
			if(isShow){
				mView.startAnimation(LiveAnimationUtils.getInstance().getAnimDismiss());
				// INVISIBLE keeps the banner's layout space, so views positioned against it do not
				// move.
				mView.setVisibility(View.INVISIBLE);
				isShow = false;
			}
		}
	}

	@Override
	public void notifyAnim(Object... args) {
		if (args != null && args.length > 0) {
			// Only the first argument is read, and it is cast to String.
			String strPrompt = (String) args[0];
			if(mPrompt != null){
				mPrompt.setText(strPrompt);
			}
		}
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
		if (mView != null && mParent != null) {
			if(mLayoutParams == null) {
				// The width is read from the message list the first time only. If the list has not
				// been laid out yet, getWidth() returns 0 and that zero width is kept.
				View view = mParent.findViewById(R.id.recycler_live_messages);
				if (view != null) {
					mLayoutParams = new RelativeLayout.LayoutParams(view.getWidth(), mView.getLayoutParams().height);
				}
			}
			if(mLayoutParams != null) {
				// addRule replaces any earlier ABOVE anchor, so each call moves the banner above
				// the newly given view.
				mLayoutParams.addRule(RelativeLayout.ABOVE, above_id);
				mView.setLayoutParams(mLayoutParams);
			}
		}
		
	}

}

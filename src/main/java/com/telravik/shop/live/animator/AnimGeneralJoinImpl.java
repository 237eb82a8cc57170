/*
 * Shows an entry banner with level, name and content text fields above the live message list.
 * showView inflates the ViewStub or finds the inflated layout, and caches the three text views.
 * notifyAnim fills them in. startAnim slides the banner in from the left and stopAnim plays the
 * dismiss animation. The isShow flag guards both, so each animation plays only when the state
 * changes. resetLocation matches the message list's width and anchors the banner above a given
 * view.
 */
package com.telravik.shop.live.animator;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telravik.shop.R;
import com.telravik.shop.live.LiveAnimationUtils;
import com.telravik.shop.live.interfaces.ILiveAnim;

public class AnimGeneralJoinImpl implements ILiveAnim {
	
	private RelativeLayout mView;
	
	private boolean isShow = false;
	
	private TextView mLevel,mName,mContent;
	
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
			// After the first inflate the stub no longer exists, so the else branch looks up the
			// inflated layout and its children by id.
			ViewStub mStub = (ViewStub) parent.findViewById(R.id.viewsub_general_join);
			if(mStub != null) {
				mView = (RelativeLayout) mStub.inflate();
				mLevel = (TextView) parent.findViewById(R.id.live_general_level);
				mName = (TextView) parent.findViewById(R.id.live_general_name);
				mContent = (TextView) parent.findViewById(R.id.live_general_content);
			}else {
				mView = (RelativeLayout) parent.findViewById(R.id.live_general_join);
				if(mView != null) {
					mLevel = (TextView) mView.findViewById(R.id.live_general_level);
					mName = (TextView) mView.findViewById(R.id.live_general_name);
					mContent = (TextView) mView.findViewById(R.id.live_general_content);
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
			// Calls made while the banner is already visible do nothing, so the slide-in does not
			// replay.
			if(!isShow){
				mView.startAnimation(LiveAnimationUtils.getInstance().getLeftIn());
				mView.setVisibility(View.VISIBLE);
				isShow = true;
			}
		}
	}
	
	public void stopAnim(){
		if (mView != null) {
			if(isShow){
				mView.startAnimation(LiveAnimationUtils.getInstance().getAnimDismiss());
				// INVISIBLE rather than GONE keeps the banner's space in the layout.
				mView.setVisibility(View.INVISIBLE);
				isShow = false;
			}
		}
	}

	@Override
	public void notifyAnim(Object... args) {
		// Reads three Strings by position: level at index 0, name at 1 and content at 2. Each is
		// set only if its text view was found.
		if (args != null && args.length > 0) {
			
			String strLevel = (String) args[0];
			String strName = (String) args[1];
			String strContent = (String) args[2];
			
			if(mLevel != null){
				mLevel.setText(strLevel);
			}
			if(mName != null){
				mName.setText(strName);
			}
			if(mContent != null){
				mContent.setText(strContent);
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
				// The width comes from the message list only when the params are first built. If
				// the list is not yet measured, the width stays 0.
				View view = mParent.findViewById(R.id.recycler_live_messages);
				if (view != null) {
					mLayoutParams = new RelativeLayout.LayoutParams(view.getWidth(), mView.getLayoutParams().height);
				}
			}
			if(mLayoutParams != null) {
				// Each call replaces the ABOVE anchor with the given id.
				mLayoutParams.addRule(RelativeLayout.ABOVE, above_id);
				mView.setLayoutParams(mLayoutParams);
			}
		}
		
	}

}

/*
 * Shows a like button that counts up while it is visible. startAnim makes the button visible and
 * sets isShow. Each loop() call while shown adds one to the counter and shows it as "x" plus the
 * count. notifyAnim posts a like event with the count once it reaches 50. stopAnim hides the
 * button and resets the counter to 0.
 */
package com.telravik.shop.live.animator;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixririx.libs.event.OgowEvent;
import com.telravik.shop.R;
import com.telravik.shop.live.interfaces.ILiveAnim;

import org.greenrobot.eventbus.EventBus;

/** 点赞动画*/
public class AnimClickZanImpl implements ILiveAnim{

	private Button mView;
	
	private int mCountdown = 0;
	
	private boolean isShow;
	
	private RelativeLayout.LayoutParams mLayoutParams;
	
	@Override
	public void hideView(View parent) {
		if(mView != null) {
			mView.setVisibility(View.GONE);
		}
	}

	@Override
	public View showView(View parent) {
		if (parent != null) {
			// On the first call the ViewStub still exists and is inflated. After that the stub is
			// gone from the hierarchy, so the inflated button is found by its own id and made
			// visible again.
			ViewStub mStub = (ViewStub) parent.findViewById(R.id.viewsub_click_zan);
			if (mStub != null) {
				mView =  (Button) mStub.inflate();	
			}else {
				mView = (Button) parent.findViewById(R.id.live_click_zan);
				if(mView != null) {
					mView.setVisibility(View.VISIBLE);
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
			mView.setVisibility(View.VISIBLE);
			isShow = true;
		}
	}

	@Override
	public void stopAnim() {
		if (mView != null) {
			mView.setVisibility(View.GONE);
			mCountdown = 0;
			isShow = false;
		}
		
	}

	@Override
	public void notifyAnim(Object... args) {
		// Below 50 nothing is sent. For example, after 60 loop ticks the event carries 60.
		if (mCountdown >= 50) {
			EventBus.getDefault().post(new OgowEvent(OgowEvent.EVENT_CODE_LIVE_ZAN, mCountdown));
		}
	}

	@Override
	public void loop() {
		if (isShow() && isStub() ) {
			// Counts only while shown and inflated. Ticks during a hidden period are lost because
			// stopAnim resets the count.
			mCountdown++;
			mView.setText("x" + mCountdown);
		}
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
		if (mView != null) {
			if (mLayoutParams == null) {
				// The params are copied from the button's current size only once and then reused.
				// Every call places the button above view_message_e_zan, right-aligned with a 20
				// px margin.
				mLayoutParams = new RelativeLayout.LayoutParams(mView.getLayoutParams().width, mView.getLayoutParams().height);
			}
			if (mLayoutParams != null) {
				mLayoutParams.addRule(RelativeLayout.ABOVE, R.id.view_message_e_zan);
				mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				mLayoutParams.rightMargin = 20;
				mView.setLayoutParams(mLayoutParams);
			}
		}
		
	}

}

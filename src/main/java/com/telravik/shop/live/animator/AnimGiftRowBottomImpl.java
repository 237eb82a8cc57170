/*
 * Shows a gift banner that slides in from the right and counts a gift combo. The first notifyAnim
 * call after a stop takes a LiveMessageEntity and fills in the avatar, gift icon, level, name and
 * gift name. Each notifyAnim call then shows the next number "x0", "x1" and so on up to
 * entity.time. When the count equals entity.total, it posts a special-effects event. The call
 * after the last number calls stopAnim, which clears the entity so the next gift can load.
 */
package com.telravik.shop.live.animator;

import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixririx.libs.event.OgowEvent;
import com.ixririx.libs.utils.ImageUtils;
import com.telravik.shop.R;
import com.telravik.shop.live.LiveAnimationUtils;
import com.telravik.shop.live.LiveUtils;
import com.telravik.shop.live.entity.LiveMessageEntity;
import com.telravik.shop.live.interfaces.ILiveAnim;

import org.greenrobot.eventbus.EventBus;

public class AnimGiftRowBottomImpl implements ILiveAnim {

	private RelativeLayout mView;
	
	/**
	 * mHeader holds the sender's image and mGiftIcon holds the gift's image.
	 */
	private SimpleDraweeView mHeader,mGiftIcon;
	
	private TextView mLevel,mName,mContent,mGiftNum;
	
	/**
	 * mCount is the next combo number to show. It restarts at 0 whenever a new entity is loaded.
	 */
	private int mCount = 0;
	
	/**
	 * mEntity is the gift being shown. While it is non-null, further args are ignored, and
	 * stopAnim sets it back to null.
	 */
	private LiveMessageEntity mEntity;

	private boolean isShow;
	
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
			ViewStub mStub = (ViewStub) parent.findViewById(R.id.viewsub_gift_row_bottom);
			if(mStub != null) {
				mView = (RelativeLayout) mStub.inflate();
				mHeader = (SimpleDraweeView) parent.findViewById(R.id.iv_gift_row_header);
				mGiftIcon = (SimpleDraweeView) parent.findViewById(R.id.iv_gift_row_gift);
				mLevel = (TextView) parent.findViewById(R.id.tv_gift_row_level);
				mName = (TextView) parent.findViewById(R.id.tv_gift_row_name);
				mContent = (TextView) parent.findViewById(R.id.tv_gift_row_content);
				mGiftNum = (TextView) parent.findViewById(R.id.tv_gift_row_num);
			}else {
				mView = (RelativeLayout) parent.findViewById(R.id.view_live_gift_row);
				if(mView != null){
					mHeader = (SimpleDraweeView) mView.findViewById(R.id.iv_gift_row_header);
					mGiftIcon = (SimpleDraweeView) mView.findViewById(R.id.iv_gift_row_gift);
					mLevel = (TextView) mView.findViewById(R.id.tv_gift_row_level);
					mName = (TextView) mView.findViewById(R.id.tv_gift_row_name);
					mContent = (TextView) mView.findViewById(R.id.tv_gift_row_content);
					mGiftNum = (TextView) mView.findViewById(R.id.tv_gift_row_num);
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
			if(!isShow){
				mView.startAnimation(LiveAnimationUtils.getInstance().getRightIn());
				// The gift icon gets its own entry animation, played on top of the banner's
				// slide-in.
				mGiftIcon.startAnimation(LiveAnimationUtils.getInstance().getGiftRightIn());
				mView.setVisibility(View.VISIBLE);
				isShow = true;
			}
		}
	}
	
	public void stopAnim(){
		if (mView != null) {
			if(isShow){
				mView.startAnimation(LiveAnimationUtils.getInstance().getTopOut());
				mView.setVisibility(View.INVISIBLE);
				// Clearing the entity lets the next notifyAnim load a new gift.
				mEntity = null;
				isShow = false;
			}
		}
	}

	@Override
	public void notifyAnim(Object... args) {
		// While an entity is loaded, incoming arguments are ignored and the call only advances the
		// count.
		if (mEntity == null) {
			if (args != null && args.length > 0) {
				mEntity = (LiveMessageEntity) args[0];
				
				ImageUtils.getInstance().load(mHeader, mEntity.img);
				ImageUtils.getInstance().load(mGiftIcon, mEntity.gift_url);
				mLevel.setText(mEntity.level);
				mLevel.setBackgroundResource(LiveUtils.getBackgroundColor(mEntity.level));
				
				String name = mEntity.name;
				// Names longer than 6 characters are cut to 5 plus "..". For example, "abcdefgh"
				// is shown as "abcde..".
				mName.setText(name.length()>6?name.substring(0, 5)+"..":name);
				mContent.setText("赠送："+mEntity.gift_name);
				
				mCount = 0;
			}
		}
		// Counts from 0 through time inclusive. With time 3, four calls show x0 to x3 and the
		// fifth call hides the banner. Choosing total 2 fires the effect event on the third call.
		if (mCount < (mEntity.time + 1)) {
			if (mCount == mEntity.total) {
				EventBus.getDefault().post(new OgowEvent(OgowEvent.EVENT_CODE_LIVE_SPECIAL_EFFECTS, mEntity.animType, mEntity.gift_id));
			}
			mGiftNum.setText("x" + mCount);
			// The cast assumes the utility returns an AnimationSet for the number's pop animation.
			mGiftNum.startAnimation((AnimationSet) LiveAnimationUtils.getInstance().getGiftNumAnim());
			mCount++;
		}else {
			stopAnim();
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
				// The width is taken from the message list once and cached. Later calls only
				// change the ABOVE anchor to the given id.
				View view = mParent.findViewById(R.id.recycler_live_messages);
				if (view != null) {
					mLayoutParams = new RelativeLayout.LayoutParams(view.getWidth(), mView.getLayoutParams().height);
				}
			}
			if(mLayoutParams != null) {
				mLayoutParams.addRule(RelativeLayout.ABOVE, above_id);
				mView.setLayoutParams(mLayoutParams);
			}
		}
		
	}

	
}

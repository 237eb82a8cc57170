/*
 * Runs the same gift-combo row but fixed to the top slot, and uses shared animations from
 * LiveAnimationUtils. showView binds the row and startAnim slides it in. Each notifyAnim step
 * shows the next count, starting from 0, and posts a special-effects event on the EventBus when
 * the count equals the message's total. stopAnim slides the row out and clears the message, so the
 * next notifyAnim starts a new combo.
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

/**
 * 顶部行的礼物连击动画
 */

public class AnimGiftRowTopImpl implements ILiveAnim {

    private RelativeLayout mView;

    private SimpleDraweeView mHeader;
    private SimpleDraweeView mGiftIcon;
    private TextView mLevel;
    private TextView mName;
    private TextView mContent;
    private TextView mGiftNum;

    private LiveMessageEntity mEntity;
    private boolean isShow;

    private View mParent;

    private int mCount = 0;

    /**
     * Layout params that resetLocation builds once, using the message list's width at that moment,
     * and reuses on every later call.
     */
    private RelativeLayout.LayoutParams mLayoutParams;


    @Override
    public void hideView(View parent) {
        if (mView != null) {
            // Only cancels a running animation; visibility and the stored message are left
            // unchanged.
            mView.clearAnimation();
        }
    }

    @Override
    public View showView(View parent) {
        if (parent != null) {
            mParent = parent;
            // The first call inflates the stub; later calls find the inflated row by its id. This
            // path does not change visibility, which is left to startAnim.
            ViewStub viewStub = (ViewStub) parent.findViewById(R.id.viewsub_gift_row_top);
            if (viewStub != null) {
                mView = (RelativeLayout) viewStub.inflate();
                mHeader = (SimpleDraweeView) parent.findViewById(R.id.iv_gift_row_header_top);
                mGiftIcon = (SimpleDraweeView) parent.findViewById(R.id.iv_gift_row_gift_top);
                mLevel = (TextView) parent.findViewById(R.id.tv_gift_row_level_top);
                mName = (TextView) parent.findViewById(R.id.tv_gift_row_name_top);
                mContent = (TextView) parent.findViewById(R.id.tv_gift_row_content_top);
                mGiftNum = (TextView) parent.findViewById(R.id.tv_gift_row_num_top);
            } else {
                mView = (RelativeLayout) parent.findViewById(R.id.view_live_gift_row_top);
                if (mView != null) {
                    mHeader = (SimpleDraweeView) mView.findViewById(R.id.iv_gift_row_header_top);
                    mGiftIcon = (SimpleDraweeView) mView.findViewById(R.id.iv_gift_row_gift_top);
                    mLevel = (TextView) mView.findViewById(R.id.tv_gift_row_level_top);
                    mName = (TextView) mView.findViewById(R.id.tv_gift_row_name_top);
                    mContent = (TextView) mView.findViewById(R.id.tv_gift_row_content_top);
                    mGiftNum = (TextView) mView.findViewById(R.id.tv_gift_row_num_top);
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
    public void startAnim(Object... obj) {
        if (mView != null && !isShow) {
            mView.startAnimation(LiveAnimationUtils.getInstance().getRightIn());
            mGiftIcon.startAnimation(LiveAnimationUtils.getInstance().getGiftRightIn());
            mView.setVisibility(View.VISIBLE);
            isShow = true;
        }
    }

    @Override
    public void stopAnim() {
        if (mView != null && isShow) {
            mView.startAnimation(LiveAnimationUtils.getInstance().getTopOut());
            mView.setVisibility(View.INVISIBLE);
            // mCount is not reset here; the next first notifyAnim of a combo sets it back to 0.
            mEntity = null;
            isShow = false;
        }
    }

    /**
     * 消息的连击参数，处理次数
     */
    @Override
    public void notifyAnim(Object... obj) {

        // Only the first message of a combo is read; later calls just advance the count.
        if (mEntity == null) {
            if (obj != null && obj.length > 0) {
                mEntity = (LiveMessageEntity) obj[0];
                ImageUtils.getInstance().load(mHeader, mEntity.img);
                ImageUtils.getInstance().load(mGiftIcon, mEntity.gift_url);
                mLevel.setText(mEntity.level);
                mLevel.setBackgroundResource(LiveUtils.getBackgroundColor(mEntity.level));
                // Names longer than 6 characters are cut to their first 5 plus "..", so a
                // 9-character name becomes 5 characters followed by "..".
                mName.setText(mEntity.name.length() > 6 ? (mEntity.name.substring(0, 5) + "..") : mEntity.name);
                mContent.setText("赠送：" + mEntity.gift_name);
                mCount = 0;
            }
        }

        // Counts run from 0 to time inclusive, one per call. With time 2 the calls show x0, x1 and
        // x2, and the fourth call stops the row. The effect event fires once, on the call whose
        // count equals total; total 2 fires when x2 is shown.
        if (mCount < mEntity.time + 1) {
            if (mCount == mEntity.total) {   //特效礼物第几次掉落
                EventBus.getDefault().post(new OgowEvent(OgowEvent.EVENT_CODE_LIVE_SPECIAL_EFFECTS, mEntity.animType, mEntity.gift_id));
            }
            mGiftNum.setText("x" + mCount);
            mGiftNum.startAnimation((AnimationSet) LiveAnimationUtils.getInstance().getGiftNumAnim());
            mCount++;
        } else if (mCount > 0) {
            stopAnim();
        }
    }


    @Override
    public void loop() {

    }

    @Override
    public void resetLocation(int above_id) {
        if (mView != null && mParent != null) {
            // Width is measured only once. If the list is not found yet, a later call tries again.
            if (mLayoutParams == null) {
                View tv = mParent.findViewById(R.id.recycler_live_messages);
                if (tv != null) {
                    mLayoutParams = new RelativeLayout.LayoutParams(tv.getWidth(), mView.getLayoutParams().height);
                }
            }
            if (mLayoutParams != null) {
                // addRule replaces the earlier ABOVE anchor, so the cached params follow the
                // latest above_id.
                mLayoutParams.addRule(RelativeLayout.ABOVE, above_id);
                mView.setLayoutParams(mLayoutParams);
            }
        }
    }

    @Override
    public void setTag(Object obj) {
    }

    @Override
    public Object getTag() {
        // This row has no slot tag, and setTag ignores its argument.
        return null;
    }

}

/*
 * Drives one gift-combo row in a live room, placed in a top or bottom slot chosen by the integer
 * tag. showView binds the row's views and inflates its ViewStub on first use. startAnim slides the
 * row in and resets the counter. Each notifyAnim call takes the sender and gift from the first
 * message it gets and then advances the shown count, and stopAnim slides the row out once the
 * count passes the message's time value. isShow, mEntity and mCount carry state between these
 * calls, so setTag has to come before showView, and showView before the rest.
 */
package com.telravik.shop.live.animator;

import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixririx.libs.utils.AppUtils;
import com.ixririx.libs.utils.ImageUtils;
import com.telravik.shop.R;
import com.telravik.shop.live.entity.LiveMessageEntity;
import com.telravik.shop.live.interfaces.ILiveAnim;

/**
 * 礼物连击,Deprecated
 *
 * @see AnimGiftRowTopImpl
 */
@Deprecated
public class AnimGiftRowImpl implements ILiveAnim {

    /**
     * Root of the row. It stays null until showView finds or inflates it, and every other method
     * checks it before touching the child views.
     */
    private RelativeLayout mView;

    private SimpleDraweeView mHeader;
    private SimpleDraweeView mGiftIcon;
    private TextView mLevel;
    private TextView mName;
    private TextView mContent;
    private TextView mGiftNum;

    /**
     * Message the current combo belongs to. The first notifyAnim after a stop sets it and stopAnim
     * clears it, so a new message is read only while this is null.
     */
    private LiveMessageEntity mEntity;
    private boolean isShow;

    private View mParent;

    /**
     * Slot selector read by showView and resetLocation. A value of 2 picks the top-row ids and any
     * other value the bottom-row ids; values above 1 also get a bottom margin in resetLocation.
     */
    private int mTag = 0;
    /**
     * Number shown as "xN". notifyAnim displays it and then advances it.
     */
    private int mCount = 0;


    @Override
    public void hideView(View parent) {
    }

    @Override
    public View showView(View parent) {
        if (parent != null) {
            mParent = parent;
            /* 2 为顶部行*/
            if (mTag == 2) {
                // On the first call the stub is still in the tree, and inflating it replaces it
                // with the row. Later calls no longer find the stub and fall through to the row's
                // own id, so the children are looked up from the parent here.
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
                    // The row was already inflated: make it visible again and look its children up
                    // inside it.
                    mView = (RelativeLayout) parent.findViewById(R.id.view_live_gift_row_top);
                    if (mView != null) {
                        mView.setVisibility(View.VISIBLE);
                        mHeader = (SimpleDraweeView) mView.findViewById(R.id.iv_gift_row_header_top);
                        mGiftIcon = (SimpleDraweeView) mView.findViewById(R.id.iv_gift_row_gift_top);
                        mLevel = (TextView) mView.findViewById(R.id.tv_gift_row_level_top);
                        mName = (TextView) mView.findViewById(R.id.tv_gift_row_name_top);
                        mContent = (TextView) mView.findViewById(R.id.tv_gift_row_content_top);
                        mGiftNum = (TextView) mView.findViewById(R.id.tv_gift_row_num_top);
                    }
                }
            } else {
                ViewStub viewStub = (ViewStub) parent.findViewById(R.id.viewsub_gift_row_bottom);
                if (viewStub != null) {
                    mView = (RelativeLayout) viewStub.inflate();
                    mHeader = (SimpleDraweeView) parent.findViewById(R.id.iv_gift_row_header);
                    mGiftIcon = (SimpleDraweeView) parent.findViewById(R.id.iv_gift_row_gift);
                    mLevel = (TextView) parent.findViewById(R.id.tv_gift_row_level);
                    mName = (TextView) parent.findViewById(R.id.tv_gift_row_name);
                    mContent = (TextView) parent.findViewById(R.id.tv_gift_row_content);
                    mGiftNum = (TextView) parent.findViewById(R.id.tv_gift_row_num);
                } else {
                    mView = (RelativeLayout) parent.findViewById(R.id.view_live_gift_row);
                    if (mView != null) {
                        mView.setVisibility(View.VISIBLE);
                        mHeader = (SimpleDraweeView) mView.findViewById(R.id.iv_gift_row_header);
                        mGiftIcon = (SimpleDraweeView) mView.findViewById(R.id.iv_gift_row_gift);
                        mLevel = (TextView) mView.findViewById(R.id.tv_gift_row_level);
                        mName = (TextView) mView.findViewById(R.id.tv_gift_row_name);
                        mContent = (TextView) mView.findViewById(R.id.tv_gift_row_content);
                        mGiftNum = (TextView) mView.findViewById(R.id.tv_gift_row_num);
                    }
                }
            }
        }
        // Null when parent is null or when neither the stub nor the row exists.
        return mView;
    }

    @Override
    public boolean isShow() {
        return isShow;
    }

    @Override
    public boolean isStub() {
        // True once showView has bound the row, whether it inflated the row or found it.
        return mView != null;
    }

    @Override
    public void startAnim(Object... obj) {
        // Ignored while the row is already shown, so repeated starts do not replay the slide-in.
        if (mView != null && !isShow) {
            Log.d("Aysen", "======================startAnim : " + mTag);
            mView.startAnimation(AnimationUtils.loadAnimation(AppUtils.getApplication(), R.anim.broadcast_list_anim_right_in));
            mGiftIcon.startAnimation(AnimationUtils.loadAnimation(AppUtils.getApplication(), R.anim.broadcast_list_anim_right_in_gift));
            mView.setVisibility(View.VISIBLE);
            // Resets the count and displays x0 until the next notifyAnim sets a real value.
            mCount = 0;
            mGiftNum.setText("x" + mCount);
            isShow = true;
        }
    }

    @Override
    public void stopAnim() {
        if (mView != null && isShow) {
            mView.startAnimation(AnimationUtils.loadAnimation(AppUtils.getApplication(), R.anim.broadcast_list_anim_top_out));
            // Visibility is set right after the exit animation starts. Clearing mEntity and mCount
            // here lets the next notifyAnim begin a new combo.
            mView.setVisibility(View.INVISIBLE);
            mEntity = null;
            mCount = 0;
            isShow = false;
        }
    }

    /**
     * 消息的连击参数，处理次数
     */
    @Override
    public void notifyAnim(Object... obj) {

        Log.d("Aysen", "notify tag: " + mTag);

        // First call after a stop: take the message from obj[0], fill the row and start counting
        // at 1. Later calls ignore obj and keep the first message.
        if (mEntity == null) {
            if (obj != null && obj.length > 0) {
                Log.d("Aysen", "notify init");
                mEntity = (LiveMessageEntity) obj[0];
                ImageUtils.getInstance().load(mHeader, mEntity.img);
                ImageUtils.getInstance().load(mGiftIcon, mEntity.gift_url);
                mLevel.setText(mEntity.level);
                mName.setText(mEntity.name);
                mContent.setText(mEntity.content);
                mCount = 1;
            }
        }

        Log.d("Aysen", "notify mEntity.time: " + mEntity.time);
        // Shows counts 1 through time, one per call. For example, time 3 shows x1, x2 and x3; the
        // fourth call finds mCount 4, which is not below 4, and stops the row.
        if (mCount < mEntity.time + 1) {
            Log.d("Aysen", "notify mCount:" + mCount);
            if (mCount == mEntity.total) {   //特效礼物第几次掉落
            }
            mGiftNum.setText("x" + mCount);
            // The count text pulses with the number animation on every step.
            mGiftNum.startAnimation((AnimationSet) AnimationUtils.loadAnimation(AppUtils.getApplication(), R.anim.broadcast_list_anim_num));

            mCount++;
        } else if (mCount > 0) {
            Log.d("Aysen", "=========================notify stop: " + mTag);
            stopAnim();
        }
    }


    @Override
    public void loop() {

    }

    @Override
    public void resetLocation(int above_id) {
        // Needs showView to have run first, since it reads both mView and the stored parent.
        if (mView != null && mParent != null) {

            View tv = mParent.findViewById(R.id.recycler_live_messages);
            if (tv != null) {
                // Width comes from the message list so the row lines up with it; the row keeps its
                // current height.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tv.getWidth(), mView.getLayoutParams().height);
                layoutParams.addRule(RelativeLayout.ABOVE, above_id);
                // For tags above 1 the row is pushed up by its own height, which stacks it over
                // the row below.
                if (mTag > 1) {
                    layoutParams.bottomMargin = mView.getHeight();
                }
                mView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void setTag(Object obj) {
        if (obj != null) {
            // Unboxes an Integer. A null argument leaves the previous tag in place.
            mTag = (int) obj;
        }
    }

    @Override
    public Object getTag() {
        return mTag;
    }

}

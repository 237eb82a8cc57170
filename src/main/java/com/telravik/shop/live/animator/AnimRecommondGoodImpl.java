/*
 * Shows a recommended-goods card in the live room and fills it with one LiveGoodBean. showView
 * must run before notifyAnim, because it stores the parent and looks up the child views that
 * notifyAnim writes into. The card view comes either from inflating a ViewStub or, once that has
 * happened, from the already-inflated layout id. notifyAnim sets the title, a styled price line
 * and the image. It also wires the review tap to open goods details and the close tap to hideView.
 * resetLocation pins the card above a given view, with the same width as the message list.
 */
package com.telravik.shop.live.animator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixririx.libs.utils.ActivityStack;
import com.ixririx.libs.utils.AppUtils;
import com.ixririx.libs.utils.ImageUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.main.PreSaleDetailJsActivity_;
import com.telravik.shop.bean.LiveGoodBean;
import com.telravik.shop.live.LivePlayer;
import com.telravik.shop.live.interfaces.ILiveAnim;

/**
 * 推荐商品 动画类
 */

public class AnimRecommondGoodImpl implements ILiveAnim {

    /**
     * Null until showView or hideView resolves it from the stub or the inflated layout; both
     * lookups can leave it null.
     */
    private LinearLayout mView; //商品view

    /**
     * Set only by showView; the close listener and resetLocation read it, so both do nothing
     * useful before the first showView.
     */
    private View mParent;     //父view
    /**
     * True only after showView actually found the card view; hideView sets it back to false.
     */
    private boolean isShow = false;//标识该view是否显示
    /**
     * Built once, on the first resetLocation where the message list exists, then reused on every
     * later call.
     */
    private RelativeLayout.LayoutParams mLayoutParams;

    private SimpleDraweeView mIcon; //图标
    private TextView mTitle; //标题
    private TextView mPrice; //价格
    private TextView mReview; //点评
    private ImageView mClose; //关闭

    @Override
    public void hideView(View parent) {
        // Cleared even when no view is found, so isShow reports hidden after any call.
        isShow = false;
        if (mView != null) {
            mView.setVisibility(View.INVISIBLE);
        } else {
            // Never resolved yet: inflating the stub here creates the card but keeps it invisible,
            // so a later showView finds it by layout id instead of the stub.
            if (parent != null) {
                ViewStub stub = (ViewStub) parent.findViewById(R.id.viewsub_recommond_good);
                if (stub != null) {
                    mView = (LinearLayout) stub.inflate();
                    mView.setVisibility(View.INVISIBLE);
                } else {
                    mView = (LinearLayout) parent.findViewById(R.id.view_live_recommond);
                    if (mView != null) {
                        mView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public View showView(View parent) {
        if (parent != null) {
            mParent = parent;

                // The stub id only resolves before inflation, because inflate replaces the stub in
                // the parent. Later calls fall through to the inflated layout's id.
                ViewStub stub = (ViewStub) parent.findViewById(R.id.viewsub_recommond_good);
                if (stub != null) {
                    mView = (LinearLayout) stub.inflate();

                    mIcon = (SimpleDraweeView) parent.findViewById(R.id.iv_lc_icon);
                    mTitle = (TextView) parent.findViewById(R.id.tv_lc_title);
                    mPrice = (TextView) parent.findViewById(R.id.tv_lc_price);
                    mReview = (TextView) parent.findViewById(R.id.tv_lc_review);
                    mClose = (ImageView) parent.findViewById(R.id.iv_recommend_shop_close);

                } else {
                    mView = (LinearLayout) parent.findViewById(R.id.view_live_recommond);
                    if (mView != null) {
                        // In this branch the view may have been hidden earlier, so it is made
                        // visible explicitly.
                        mView.setVisibility(View.VISIBLE);
                        mIcon = (SimpleDraweeView) mView.findViewById(R.id.iv_lc_icon);
                        mTitle = (TextView) mView.findViewById(R.id.tv_lc_title);
                        mPrice = (TextView) mView.findViewById(R.id.tv_lc_price);
                        mReview = (TextView) mView.findViewById(R.id.tv_lc_review);
                        mClose = (ImageView) mView.findViewById(R.id.iv_recommend_shop_close);
                    }
                }
            isShow = mView != null;
        }
        return mView;
    }

    @Override
    public boolean isShow() {
        return isShow;
    }

    /**
     * Reports whether the card view has been resolved, not whether a stub still exists.
     */
    @Override
    public boolean isStub() {
        return mView != null;
    }

    @Override
    public void startAnim(Object... obj) {

    }

    @Override
    public void stopAnim() {

    }

    @Override
    public void notifyAnim(Object... obj) { //刷新
        // Expects obj[0] to be a LiveGoodBean; mTitle, mPrice, mIcon and mReview must already be
        // set by showView.
        if (obj != null && obj.length > 0) {
            final LiveGoodBean bean = (LiveGoodBean) obj[0];
            if (bean != null) {
                mTitle.setText(bean.getGoods_title());
                // Index of the decimal point in the bare price; adding 1 gives its index in the
                // displayed text, which is shifted by the leading ¥.
                int pos = bean.getPrice().lastIndexOf(".");
                // For example, price "99.90" and scPrice "120" give "¥99.90 120", which is 10
                // characters long.
                final SpannableString spannablePrice = new SpannableString("¥"+bean.getPrice() + " " + bean.getScPrice());
                spannablePrice.setSpan(new ForegroundColorSpan(AppUtils.getApplication().getResources()
                        .getColor(R.color.color_ff3e3e)), 0, bean.getPrice().length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannablePrice.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (pos > 0) {
                    // Shrinks the decimal point and the decimals: in the example, pos is 2, so the
                    // span covers indices 3 to 6, ".90". It is skipped when the price has no dot
                    // (pos is -1) or starts with one.
                    spannablePrice.setSpan(new RelativeSizeSpan(0.7f), pos + 1, bean.getPrice().length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The original price sits at the end of the string: in the example, indices 7 to
                // 10, "120", which is shrunk and struck through.
                spannablePrice.setSpan(new RelativeSizeSpan(0.8f), spannablePrice.length() - bean.getScPrice().length(), spannablePrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannablePrice.setSpan(new StrikethroughSpan(), spannablePrice.length() - bean.getScPrice().length(), spannablePrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                mPrice.setText(spannablePrice);
                ImageUtils.getInstance().load(mIcon, bean.getDefault_img());
                mReview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switches the player to its floating mode before leaving the room screen,
                        // then opens the detail page from the current top activity. The numeric id
                        // and the page url go in a bundle under "b".
                        LivePlayer.getInstance().startFloat();
                        Bundle b = new Bundle();
                        Activity activity = ActivityStack.getInstance().topActivity();
                        b.putInt("id", Integer.valueOf(bean.getGoods_id()));
                        b.putString("url", "http://www.shop.example/appactivitynew/goodsDetail?id=" + bean.getGoods_id());
                        Intent intent = new Intent(activity, PreSaleDetailJsActivity_.class);
                        intent.putExtra("b", b);
                        activity.startActivity(intent);
                    }
                });
                // Attached again on every refresh; setOnClickListener replaces the previous close
                // handler.
                setListener();
            }
        }
    }

    @Override
    public void loop() {

    }

    @Override
    public void resetLocation(int above_id) { //保持消息view上方
        // Both fields come from showView, so this does nothing until the card has been shown.
        if (mView != null && mParent != null) {
            if (mLayoutParams == null) {
                View view = mParent.findViewById(R.id.recycler_live_messages);
                if (view != null) {
                    // Takes the message list's current width and keeps the card's existing height;
                    // a width of 0 results if the list has not been laid out yet.
                    mLayoutParams = new RelativeLayout.LayoutParams(view.getWidth(), mView.getLayoutParams().height);
                }
            }
            if (mLayoutParams != null) {
                // The params object is shared across calls, so each call replaces the earlier
                // ABOVE anchor.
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
        return null;
    }

    public void  setListener(){
        if(mClose!=null){
            mClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Hides the card through the stored parent; the card stays inflated for the next
                  // showView.
                  hideView(mParent);
                }
            });
        }
    }
}

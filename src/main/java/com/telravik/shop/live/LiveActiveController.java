/*
 * Keeps one lazily created instance of each live-room activity animation and stacks them on
 * screen. show displays an animation and positions it against whichever other animation reports
 * isStub, falling back to the e-zan message view. Showing an entry animation also shows the
 * product recommendation, and that can show one gift row, so a single call may display several
 * animations. clear hides every animation except the click-zan one.
 */
package com.telravik.shop.live;

import android.view.View;

import com.telravik.shop.R;
import com.telravik.shop.live.animator.AnimClickZanImpl;
import com.telravik.shop.live.animator.AnimCommonJoinImpl;
import com.telravik.shop.live.animator.AnimGeneralJoinImpl;
import com.telravik.shop.live.animator.AnimGiftRowBottomImpl;
import com.telravik.shop.live.animator.AnimGiftRowTopImpl;
import com.telravik.shop.live.animator.AnimRecommondGoodImpl;
import com.telravik.shop.live.interfaces.ILiveAnim;

/**
 * 直播动画
 * 管理直播间活动动画
 *
 */
public class LiveActiveController {

    /**
     * Each field stays null until its getter first runs; show and clear skip null fields.
     */
    public ILiveAnim mCommonJoinAnim;
    public ILiveAnim mGeneralJoinAnim;
    public ILiveAnim mRecommondGoodeAnim;
    public ILiveAnim mGiftRowTopAnim;
    public ILiveAnim mGiftRowBottomAnim;
    public ILiveAnim mClickZanAnim;

    public void LiveActiveController(){
    }

    /**
     * 普通入场
     */
    public ILiveAnim getCommonJoinAnim(){
        if(mCommonJoinAnim == null)
            mCommonJoinAnim = new AnimCommonJoinImpl();
        return mCommonJoinAnim;
    }

    /**
     *  一般入场
     */
    public ILiveAnim getGeneralJoinAnim(){
        if(mGeneralJoinAnim == null)
            mGeneralJoinAnim = new AnimGeneralJoinImpl();
        return mGeneralJoinAnim;
    }

    /**
     * 推荐商品
     */
    public ILiveAnim getRecommondGoodeAnim(){
        if(mRecommondGoodeAnim == null)
            mRecommondGoodeAnim = new AnimRecommondGoodImpl();
        return mRecommondGoodeAnim;
    }

    /**
     * 送礼提示上排
     */
    public ILiveAnim getGiftRowTopAnim(){
        if(mGiftRowTopAnim == null)
            mGiftRowTopAnim = new AnimGiftRowTopImpl();
        return mGiftRowTopAnim;
    }
    /**
     * 送礼提示下排
     */
    public ILiveAnim getGiftRowBottomAnim(){
        if(mGiftRowBottomAnim == null)
            mGiftRowBottomAnim = new AnimGiftRowBottomImpl();
        return mGiftRowBottomAnim;
    }
    /**
     * 直播间 动画 - eZan
     */
    public ILiveAnim getClickZanAnim(){
        if(mClickZanAnim == null)
            mClickZanAnim = new AnimClickZanImpl();
        return mClickZanAnim;
    }

    /**
     * Each branch calls showView and then resetLocation with the id of the view to anchor to. That
     * id is the first match in a fixed priority list, and an animation of any other type is
     * ignored.
     */
    public void show(ILiveAnim iLiveAnim, View parent){
        if(iLiveAnim instanceof AnimCommonJoinImpl || iLiveAnim instanceof AnimGeneralJoinImpl){  //入场
            iLiveAnim.showView(parent);
            iLiveAnim.resetLocation(R.id.view_message_e_zan);
            // 检测 是否可执行 推荐商品动画
            if(mRecommondGoodeAnim !=null && mRecommondGoodeAnim.isStub()){
                show(mRecommondGoodeAnim,parent);
            }
        } else if (iLiveAnim instanceof AnimRecommondGoodImpl){ //推荐商品

            // For example, if the common entry reports isStub, the recommendation anchors to
            // live_common_join. With no entry active, it anchors to view_message_e_zan.
            int zan = R.id.view_message_e_zan; //默认设置

            if(mCommonJoinAnim !=null && mCommonJoinAnim.isStub()){
                zan = R.id.live_common_join;
            } else if (mGeneralJoinAnim !=null && mGeneralJoinAnim.isStub()){
                zan = R.id.live_general_join;
            }
            iLiveAnim.showView(parent);
            iLiveAnim.resetLocation(zan);

            // Only one gift row is shown from here, and the bottom row wins when both apply.
            if(mGiftRowBottomAnim !=null && mGiftRowBottomAnim.isStub()){ //下排礼物排序
                show(mGiftRowBottomAnim, parent);
            }else if (mGiftRowTopAnim !=null && mGiftRowTopAnim.isStub()){ //上排礼物排序
                show(mGiftRowTopAnim, parent);
            }

        } else if (iLiveAnim instanceof AnimGiftRowTopImpl){
            int view;

            view = R.id.view_message_e_zan; //默认设置
            // The top row sits above the bottom row if that is active. Otherwise it anchors to the
            // recommendation, then to an entry animation.
            if(mGiftRowBottomAnim !=null && mGiftRowBottomAnim.isStub()){
                view = R.id.view_live_gift_row;
            } else if (mRecommondGoodeAnim !=null && mRecommondGoodeAnim.isStub()){
                view = R.id.view_live_recommond;
            } else if (mCommonJoinAnim !=null && mCommonJoinAnim.isStub()){
                view = R.id.live_common_join;
            } else if (mGeneralJoinAnim !=null && mGeneralJoinAnim.isStub()){
                view = R.id.live_general_join;
            }
            iLiveAnim.showView(parent);
            iLiveAnim.resetLocation(view);
        } else if (iLiveAnim instanceof AnimGiftRowBottomImpl){
            int view;

            view = R.id.view_message_e_zan; //默认设置
            // The bottom row anchors to the recommendation, then to an entry animation, and never
            // to the top row.
            if(mRecommondGoodeAnim !=null && mRecommondGoodeAnim.isStub()){
                view = R.id.view_live_recommond;
            } else if (mCommonJoinAnim !=null && mCommonJoinAnim.isStub()){
                view = R.id.live_common_join;
            } else if (mGeneralJoinAnim !=null && mGeneralJoinAnim.isStub()){
                view = R.id.live_general_join;
            }
            iLiveAnim.showView(parent);
            iLiveAnim.resetLocation(view);
        }
    }

    public void clear(View parent){
        if(mCommonJoinAnim !=null){
            mCommonJoinAnim.hideView(parent);
        }
        if(mGeneralJoinAnim !=null){
            mGeneralJoinAnim.hideView(parent);
        }
        if(mRecommondGoodeAnim !=null){
            mRecommondGoodeAnim.hideView(parent);
        }
        if(mGiftRowTopAnim !=null){
            mGiftRowTopAnim.hideView(parent);
        }
        if (mGiftRowBottomAnim !=null){
            mGiftRowBottomAnim.hideView(parent);
        }
    }

}

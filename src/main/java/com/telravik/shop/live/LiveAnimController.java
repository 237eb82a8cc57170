/*
 * Holds one lazily created instance of each of four effect animations and hides, in clear, only
 * those that exist. The greeting animation is fetched from AnimLingImpl.getInstance rather than
 * built here. hasLingAnim reports whether that fetch has happened yet, without triggering it.
 */
package com.telravik.shop.live;

import android.view.View;

import com.telravik.shop.live.animator.AnimFllowerImpl;
import com.telravik.shop.live.animator.AnimLingImpl;
import com.telravik.shop.live.animator.AnimMoveImpl;
import com.telravik.shop.live.animator.AnimScanImpl;
import com.telravik.shop.live.interfaces.ILiveAnim;

/**
 * 直播 动画管理
 *
 */
public class LiveAnimController {

    /**
     * 祝贺语
     */
    private ILiveAnim mLingAnim;
    /**
     * 海星
     */
    private ILiveAnim mScalAnim;
    /**
     * 火箭
     */
    private ILiveAnim mMoveAnim;
    /**
     * 花瓣
     */
    private ILiveAnim mFallAnim;

    public LiveAnimController(){
    }

    public boolean hasLingAnim(){
        return mLingAnim != null;
    }

    /**
     * 获取祝贺语动画
     */
    public ILiveAnim getLingAnim(){
        if(mLingAnim == null)
            mLingAnim = AnimLingImpl.getInstance();
        return mLingAnim;
    }

    /**
     * 获取海星动画效果
     */
    public ILiveAnim getScalAnim(){
        if(mScalAnim == null)
            mScalAnim = new AnimScanImpl();
        return mScalAnim;
    }

    public ILiveAnim getMoveAnim(){
        if(mMoveAnim == null)
            mMoveAnim = new AnimMoveImpl();
        return mMoveAnim;
    }

    public ILiveAnim getFallAnim(){
        if(mFallAnim == null)
            mFallAnim = new AnimFllowerImpl();
        return mFallAnim;
    }

    /**
     * Checks the fields directly rather than calling the getters, so clear never creates an
     * animation just to hide it.
     */
    public void clear(View parent){
        if(mScalAnim!=null){
            mScalAnim.hideView(parent);
        }
        if(mMoveAnim!=null){
            mMoveAnim.hideView(parent);
        }
        if(mFallAnim!=null){
            mFallAnim.hideView(parent);
        }
        if (mLingAnim!=null){
            mLingAnim.hideView(parent);
        }
    }
}

/*
 * Contract for a live-room animation: start it or notify it with variable arguments, stop it, ask
 * if it is shown or loaded, reset its position by index, show, loop or hide its view, and carry a
 * tag.
 */
package com.telravik.shop.live.interfaces;

import android.support.annotation.Nullable;
import android.view.View;

/**
 * 直播间动画
 */

public interface ILiveAnim {
    //开启动画
    public void  startAnim(Object... arg);

    //结束动画
    public void stopAnim();

    //动画是否显示
    public boolean isShow();

    //动画是否已经加载
    public boolean isStub();

    //通知动画更新
    public void notifyAnim(@Nullable Object... arg);

    //重置位置
    public void resetLocation(int index);
    public View showView(View stub);
    public void loop();
    public void hideView(View view);

    public void setTag(Object tag);

    public Object getTag();
}

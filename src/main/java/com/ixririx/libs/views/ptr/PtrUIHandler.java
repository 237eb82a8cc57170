package com.ixririx.libs.views.ptr;

/**
 * 下拉刷新各阶段的界面回调（刷新头实现）
 */
public interface PtrUIHandler {
    /** 回到初始状态 */
    void onUIReset(PtrFrameLayout frame);

    /** 开始下拉 */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * @param offset       how far the content is pulled down (px)
     * @param headerHeight pulling at least this far starts a refresh
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, int offset, int headerHeight);
}

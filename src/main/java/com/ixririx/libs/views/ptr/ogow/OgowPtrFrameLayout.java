/*
 * Plugs an OgowPtrHandler into PtrFrameLayout's two hooks. The base class asks checkCanDoRefresh
 * when a downward drag passes the touch slop, and calls performRefresh after entering the loading
 * state. Without a handler no pull ever starts, and autoRefresh only shows the loading header.
 */
package com.ixririx.libs.views.ptr.ogow;

import android.content.Context;
import android.util.AttributeSet;

import com.ixririx.libs.views.ptr.PtrFrameLayout;

/**
 * 交给 OgowPtrHandler 决定能否下拉、执行刷新的下拉刷新容器
 */
public class OgowPtrFrameLayout extends PtrFrameLayout {
    private OgowPtrHandler mPtrHandler;

    public OgowPtrFrameLayout(Context context) {
        super(context);
    }

    public OgowPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OgowPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPtrHandler(OgowPtrHandler handler) {
        mPtrHandler = handler;
    }

    @Override
    protected boolean checkCanDoRefresh() {
        return mPtrHandler != null && mPtrHandler.checkCanDoRefresh(this, getContentView(), getHeaderView());
    }

    @Override
    protected void performRefresh() {
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }
}

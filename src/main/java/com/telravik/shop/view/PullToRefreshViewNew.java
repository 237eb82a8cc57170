/*
 * Extends the pull-to-refresh container with listener types that receive this subclass, so callers
 * get a PullToRefreshViewNew back. Each notify override runs the base class's handling first and
 * then calls the matching listener; an unset listener is skipped.
 */
package com.telravik.shop.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 每日新品页用的下拉刷新 / 上拉加载容器，另可隐藏底部的加载提示
 */
public class PullToRefreshViewNew extends PullToRefreshView {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshViewNew view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshViewNew view);
    }

    /**
     * Both listeners start null and are optional; calling a setter again replaces the earlier
     * listener.
     */
    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterRefreshListener onFooterRefreshListener;

    public PullToRefreshViewNew(Context context) {
        super(context);
    }

    public PullToRefreshViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        onHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        onFooterRefreshListener = listener;
    }

    /**
     * true 时不显示“上拉加载更多”提示（加载中仍显示）
     */
    public void setFooterViewInvisibility(boolean invisible) {
        // The flag is stored before updateFooter runs, so the footer redraw sees the new value.
        footerInvisible = invisible;
        updateFooter();
    }

    @Override
    void notifyHeaderRefresh() {
        super.notifyHeaderRefresh();
        if (onHeaderRefreshListener != null) {
            onHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    @Override
    void notifyFooterRefresh() {
        super.notifyFooterRefresh();
        if (onFooterRefreshListener != null) {
            onFooterRefreshListener.onFooterRefresh(this);
        }
    }
}

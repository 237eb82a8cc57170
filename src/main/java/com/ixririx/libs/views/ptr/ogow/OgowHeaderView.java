/*
 * A header for PtrFrameLayout: a small spinner beside a status text, centered in a row and updated
 * through the PtrUIHandler callbacks. The spinner shows only while loading. The text switches from
 * the pull prompt to the release prompt once the drag passes the header height, then to the
 * loading and done messages. It reacts only after setUp or addPtrUIHandler registers it; placing
 * it as the frame's header is a separate setHeaderView call.
 */
package com.ixririx.libs.views.ptr.ogow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixririx.libs.views.ptr.PtrFrameLayout;
import com.ixririx.libs.views.ptr.PtrUIHandler;
import com.ixririx.libs.views.ptr.util.PtrLocalDisplay;

/**
 * 下拉刷新头：转圈加提示文字
 */
public class OgowHeaderView extends LinearLayout implements PtrUIHandler {
    private ProgressBar mProgress;
    private TextView mTitle;

    public OgowHeaderView(Context context) {
        this(context, null);
    }

    public OgowHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        // The spinner is 20 dp square, with 8 dp between it and the text.
        int size = PtrLocalDisplay.dp2px(20);
        LayoutParams lp = new LayoutParams(size, size);
        lp.rightMargin = PtrLocalDisplay.dp2px(8);
        addView(mProgress, lp);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTitle.setTextColor(Color.parseColor("#999999"));
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts in the idle state; null is accepted because onUIReset does not read the frame.
        onUIReset(null);
    }

    /**
     * 关联下拉刷新容器：刷新状态变化时更新提示
     */
    public void setUp(OgowPtrFrameLayout frame) {
        frame.addPtrUIHandler(this);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mProgress.setVisibility(View.GONE);
        mTitle.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mProgress.setVisibility(View.GONE);
        mTitle.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mProgress.setVisibility(View.VISIBLE);
        mTitle.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mProgress.setVisibility(View.GONE);
        mTitle.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, int offset, int headerHeight) {
        // Acts only while the finger is down and no refresh runs; during the animation after
        // release the text stays as the other callbacks set it.
        if (isUnderTouch && frame != null && !frame.isRefreshing()) {
            mTitle.setText(offset >= headerHeight ? "释放立即刷新" : "下拉刷新");
        }
    }
}

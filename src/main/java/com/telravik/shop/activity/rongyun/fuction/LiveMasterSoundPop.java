/*
 * Full-screen popup offering four sound buttons, each playing a raw audio resource through
 * OgowUtils.startMusic without closing the popup. Showing it dims the host activity's window to
 * 0.7 alpha, and the dismiss listener restores 1, so any way of closing undims the screen. A tap
 * on the background dismisses it; setShowLocation should be called before showPop for the bottom
 * offset to apply.
 */
package com.telravik.shop.activity.rongyun.fuction;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.constant.GlobelVariable;

public class LiveMasterSoundPop extends BasePopupWindow implements View.OnClickListener {
    private Activity mActivity;
    private View mConverView;
    private PopupWindow mPopupWindow;
    private TextView tv_cheer;
    private TextView tv_applause;
    private TextView tv_laughter;
    private TextView tv_awkward;
    private TextView tv_cancel;

    public LiveMasterSoundPop(Activity activity) {
        this.mActivity = activity;
        mConverView = LayoutInflater.from(activity).inflate(R.layout.pop_live_master_sound_layout, null);
        tv_cheer = (TextView) mConverView.findViewById(R.id.tv_cheer);
        tv_applause = (TextView) mConverView.findViewById(R.id.tv_applause);
        tv_laughter = (TextView) mConverView.findViewById(R.id.tv_laughter);
        tv_awkward = (TextView) mConverView.findViewById(R.id.tv_awkward);
        tv_cancel = (TextView) mConverView.findViewById(R.id.tv_cancel);
        tv_cheer.setOnClickListener(this);
        tv_applause.setOnClickListener(this);
        tv_laughter.setOnClickListener(this);
        tv_awkward.setOnClickListener(this);
        // The buttons consume their own clicks, so this fires only for taps on the rest of the
        // root view.
        mConverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
        mPopupWindow = new PopupWindow(mConverView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, false);
        mPopupWindow.setOutsideTouchable(false);
        // Focusable lets the popup take key events, so the back key closes it as well.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.pop_Anim);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = mActivity.getWindow()
                        .getAttributes();
                params.alpha = 1f;
                mActivity.getWindow().setAttributes(params);
            }
        });
    }

    @Override
    public void setShowLocation(int[] location) {
        this.location = location;
    }

    /**
     * 显示popup
     */
    @Override
    public void showPop() {
        // Skipped while already showing, so a second call neither shows again nor dims twice.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            // Anchored bottom-left with y counted up from the bottom: location[3] of 0 keeps it
            // flush, otherwise the offset is GlobelVariable.HEIGHT minus location[3], e.g. 1920
            // minus 1500 lifts it 420 pixels.
            mPopupWindow.showAtLocation(mConverView, Gravity.BOTTOM | Gravity.LEFT, 0, location[3] == 0 ? 0 : GlobelVariable.HEIGHT - location[3]);
            WindowManager.LayoutParams params = mActivity.getWindow()
                    .getAttributes();
            params.alpha = 0.7f;
            mActivity.getWindow().setAttributes(params);
        }

    }

    @Override
    public void dismissPop() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the four sound views have this listener, so these cases cover every click delivered
        // here.
        switch (v.getId()) {
            case R.id.tv_cheer:
                OgowUtils.startMusic(mActivity, R.raw.hh);
                break;
            case R.id.tv_applause:
                OgowUtils.startMusic(mActivity, R.raw.zs);
                break;
            case R.id.tv_laughter:
                OgowUtils.startMusic(mActivity, R.raw.xs);
                break;
            case R.id.tv_awkward:
                OgowUtils.startMusic(mActivity, R.raw.gg);
                break;
        }

    }
}

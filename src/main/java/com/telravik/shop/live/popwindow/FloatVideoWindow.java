/*
 * Shows the shared LivePlayer video in a small overlay window, added through WindowManager as a
 * toast-type, non-focusable window anchored at the bottom-right. showPopupWindow builds the view
 * with setUpView and adds it, and hidePopupWindow removes it; the isShown flag keeps those two
 * paired, so a repeated show or a stray hide does nothing. Dragging moves the window by updating
 * the shared params. The close button and back key hide the window, then stop and clear the
 * player. A second tap within two seconds unwinds the activity stack back to LivePlayerActivity.
 */
package com.telravik.shop.live.popwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixririx.libs.utils.ActivityStack;
import com.pili.pldroid.player.widget.PLVideoView;
import com.telravik.shop.R;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.live.LivePlayer;
import com.telravik.shop.live.activity.LivePlayerActivity;
import com.telravik.shop.utility.MyLog;

public class FloatVideoWindow {
    private static final String LOG_TAG = "FloatVideoWindow";
    private View mView = null;
    private WindowManager mWindowManager = null;
    private Context mContext = null;
    public Boolean isShown = false;

    public PLVideoView mVideoView;
    /**
     * Time of the tap that opened the double-tap window. It starts at 0, so the very first tap can
     * never count as a second tap.
     */
    private long clickTime = 0;

    public void showPopupWindow(Context context) {


        if(isShown){
            MyLog.i(LOG_TAG, "return cause already shown");
            return;
        }
        isShown = true;
        MyLog.i(LOG_TAG, "showPopupWindow");
        /* 获取WindowManager服务 */
        mContext = context;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        /* 新建悬浮窗控件 */
        mView = setUpView(context);

        /* 设置LayoutParams(全局变量）相关参数 */
        params = new WindowManager.LayoutParams();

        params.type = WindowManager.LayoutParams.TYPE_TOAST; // Toast类型窗口
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With BOTTOM|RIGHT gravity, params.x and params.y are offsets from the right and bottom
        // edges, which is what updateWindowPosition computes.
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        /* 设置好参数之后再将参数paras添加进 */
        mWindowManager.addView(mView, params);

        MyLog.i(LOG_TAG, "add view");

    }

    /**
     * 隐藏弹出框
     */
    public void hidePopupWindow() {
        MyLog.i(LOG_TAG, "hide " + isShown + ", " + mView);
        // Without the isShown check, a second hide would call removeView on a view that is no
        // longer attached.
        if (isShown && null != mView) {
            // Drops this window's reference to the player's video view before the window goes
            // away.
            mVideoView = null;
            mWindowManager.removeView(mView);
            isShown = false;
        }
    }

    /**
     * 小悬浮窗的参数，用于更新小悬浮窗的位置。
     */
    private WindowManager.LayoutParams params;

    private View setUpView(final Context context) {
        MyLog.i(LOG_TAG, "setUp view");
        mView = LayoutInflater.from(context).inflate(R.layout.pop_small_video, null);
        LinearLayout view_container =  (LinearLayout) mView.findViewById(R.id.ll_float_player_container);
        // The video view comes from the LivePlayer singleton, and the container is handed to it
        // via setParent. This class only keeps the reference in mVideoView.
        PLVideoView  view_video = LivePlayer.getInstance().createVideoView();

        LivePlayer.getInstance().setParent(view_container);



        TextView pop_small_video_close = (TextView) mView.findViewById(R.id.pop_small_video_close);

        mVideoView = view_video;

        pop_small_video_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the window first, then stops and clears the shared player. The back-key
                // path below does the same steps.
                hidePopupWindow();
                LivePlayer.getInstance().stop();
                LivePlayer.getInstance().clear();
            }
        });
        mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                switch (keyCode) {
                    // Only the back key is consumed; any other key returns false and passes on.
                    case KeyEvent.KEYCODE_BACK:
                        result = true;
                        hidePopupWindow();
                        LivePlayer.getInstance().stop();
                        LivePlayer.getInstance().clear();
                        break;
                    default:
                        break;
                }
                return result;
            }
        });


        // The drag state lives in this anonymous listener. On ACTION_DOWN it records where inside
        // the view the finger landed.
        mView.setOnTouchListener(new View.OnTouchListener() {
            private float mStartX;
            private float mStartY;
            private float mRawX;
            private float mRawY;
            private boolean isMove=false;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRawX = event.getRawX();
                mRawY = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isMove = false;
                        /* 获取手按下时的坐标 */
                        mStartX = event.getX();
                        mStartY = event.getY();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        isMove = true;
                        updateWindowPosition();
                        break;
                    case MotionEvent.ACTION_UP:
                        // 抬起手指时实现相应的操作
                        if(!isMove){
                            if (System.currentTimeMillis() - clickTime > 2 * 1000) {
                                clickTime = System.currentTimeMillis();
                            } else {//双次点击 返回直播间
                                backToActivity();

                            }
                        }
                        isMove=false;
                        break;

                }
                // Returning true for every event keeps MOVE and UP coming to this view after DOWN.
                return true;
            }

            private void updateWindowPosition() {
                // Keeps the finger at the same spot inside the view. Example: GlobelVariable.WIDTH
                // 1080, rawX 700, view width 400, startX 100 gives x = 1080 - 700 - 300 = 80, the
                // gap from the right edge.
                params.x = (int) (GlobelVariable.WIDTH - mRawX - (mView.getWidth() - mStartX));
                params.y = (int) (GlobelVariable.HEIGHT - mRawY - (mView.getHeight() - mStartY));

                MyLog.d("Aysen","params.x--->"+params.x+" params.y--->"+params.y);
                mWindowManager.updateViewLayout(mView, params);
            }
        });

        return mView;
    }

    /**
     * Pops activities one by one, recursing, until LivePlayerActivity is on top. Then calls
     * onNext(ACTION_PAUSE).
     */
    private void backToActivity() {
        // Pops the top activity and recurses until LivePlayerActivity is on top, then passes
        // ACTION_PAUSE to the player through onNext.
        if(ActivityStack.getInstance().topActivity() instanceof LivePlayerActivity){
            LivePlayer.getInstance().onNext(LivePlayer.ACTION_PAUSE);
        }else{
            ActivityStack.getInstance().popActivity();
            backToActivity();
        }

    }

}

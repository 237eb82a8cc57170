/*
 * A WebView that scrolls itself as the finger drags and fades a bound action bar by the scroll
 * offset. The bar background goes from transparent to opaque over 500px. The back, share and car
 * icons fade out up to 250px, then switch to alternate images at full alpha. bindingActionBar and
 * then setActionBarBgDrawable must be called first; until then the alpha setters throw and the
 * update methods only print the stack trace.
 */
package com.telravik.shop.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telravik.shop.R;
import com.telravik.shop.utility.MyLog;

public class FadingScrollWebView extends WebView {

    /**
     * fadingBar的初始与结束透明值的设置参数
     */
    public final static int ALPHA_START = 0;
    public final static int ALPHA_END = 255;

    /**
     * 进行fadingBar渐变最大距离，默认500px
     * 底部偏移量
     */
    private int fadingHeight, fadingOffset, iconChnageHeight;

    /**
     * Updated on every move, so each delta counts only the distance since the last event.
     */
    private int oldY; // move 时保存的事件 y

    private Drawable mBgDrawable;
    private RelativeLayout mActionBar;
    private ImageButton mBackButton;
    private ImageButton mShareButton;
    private ImageView imgCar;
    /**
     * Tracks which icon set is shown, so image resources are swapped only when 250px is crossed.
     */
    private boolean imageChage = false;

    public FadingScrollWebView(Context context) {
        this(context, null);
    }

    public FadingScrollWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public FadingScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Fixed pixel values, reset on every measure pass and not scaled for screen density.
        fadingHeight = 500;
        iconChnageHeight = 250;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int scrollY = getScrollY();
                int moveY = (int) ev.getY();
                // Positive when the finger moves down, which lowers the target scroll.
                int deltaY = moveY - oldY;

                int willScrollY = scrollY - deltaY;

                // actionBar的subView改变透明值 或 changeColor
                if (mActionBar != null) {
                    // At 300: background 300*255/500 = 153; icons 300*255/250 = 306, clamped to
                    // 255.
                    if (willScrollY > iconChnageHeight) {
                        updateActionBarAlpha(ALPHA_START + (willScrollY * ALPHA_END / fadingHeight));
                        updateActionBarAlphaIcon(ALPHA_START + (willScrollY * ALPHA_END / iconChnageHeight));
                        if (!imageChage) {
                            mBackButton.setImageResource(R.drawable.back_btn_c);
                            mShareButton.setImageResource(R.drawable.share_btn_c);
                            imgCar.setImageResource(R.drawable.yhq_top_2);
                        }
                        imageChage = true;
                    } else {
                        updateActionBarAlpha(ALPHA_START + (willScrollY * ALPHA_END / fadingHeight));
                        // At 100: background 51; icons 255 - 102 = 153, reaching 0 at 250 before
                        // the other branch shows the alternate images.
                        updateActionBarAlphaIcon(ALPHA_END - (ALPHA_START + (willScrollY * ALPHA_END / iconChnageHeight)));
                        if (imageChage) {
                            mShareButton.setImageResource(R.drawable.share_btn);
                            mBackButton.setImageResource(R.drawable.back_btn);
                            imgCar.setImageResource(R.drawable.yhq_top);
                        }
                        imageChage = false;
                    }
                }


                // Clamped only after the alphas are computed; a negative value gives a negative
                // alpha, which the update methods turn into 0.
                if (willScrollY < 0) {
                    willScrollY = 0;
                }
                scrollTo(0, willScrollY);

                oldY = moveY;
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        // The event still goes to WebView's own handling after the manual scroll.
        return super.onTouchEvent(ev);
    }

    /**************************************************************************
     * 公有方法
     **************************************************************************/

    /**
     * actionBar的相关设置
     */
    public void bindingActionBar(RelativeLayout actionBar, ImageButton backButton, ImageButton shareButton, ImageView imgCar) {
        this.mActionBar = actionBar;
        mBackButton = backButton;
        mShareButton = shareButton;
        this.imgCar = imgCar;
    }

    public void setActionBarBgDrawable(Drawable bgDrawable) {
        if (mActionBar == null) {
            try {
                throw new Exception("Please try to binding the actionBar before set it's background.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mBgDrawable = bgDrawable;
        // Starts transparent so the bar is invisible at the top of the page.
        mBgDrawable.setAlpha(0);
        mActionBar.setBackgroundDrawable(mBgDrawable);
    }

    public void setActionBarAlpha(int alpha) throws Exception {
        if (mActionBar == null || mBgDrawable == null) {
            throw new Exception("acitonBar is not binding or bgDrawable is not set.");
        }
        mBgDrawable.setAlpha(alpha);
        mActionBar.setBackgroundDrawable(mBgDrawable);
    }

    public void setActionBarAlphaIcon(int alpha) throws Exception {
        // Also requires the background drawable, so the icons fade only after
        // setActionBarBgDrawable.
        if (mActionBar == null || mBgDrawable == null) {
            throw new Exception("acitonBar is not binding or bgDrawable is not set.");
        }
        mBackButton.setAlpha(alpha);
        mShareButton.setAlpha(alpha);
        imgCar.setAlpha(alpha);

    }

    void updateActionBarAlpha(int alpha) {
        try {
            // ALPHA_END / 255 is 1, so 0 and below map to 0, 255 and above map to 255, and other
            // values pass through.
            if (alpha < (ALPHA_END / 255)) {
                setActionBarAlpha(ALPHA_START);
            } else if (alpha > ALPHA_END - 1) {
                setActionBarAlpha(ALPHA_END);
            } else {
                setActionBarAlpha(alpha);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    void updateActionBarAlphaIcon(int alpha) {

        // Logs every requested icon alpha before it is clamped.
        MyLog.e("updateActionBarAlphaIcon", alpha + "");
        try {
            if (alpha < (ALPHA_END / 255)) {
                setActionBarAlphaIcon(ALPHA_START);
            } else if (alpha > ALPHA_END - 1) {
                setActionBarAlphaIcon(ALPHA_END);
            } else {
                setActionBarAlphaIcon(alpha);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void setFadingOffset(int height) {
        fadingOffset = height;
    }
}

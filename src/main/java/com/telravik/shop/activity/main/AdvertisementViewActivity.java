/*
 * Splash ad screen that shows the image named by the imgUrl extra and then opens the main tab
 * screen. With no URL it moves on at once. Otherwise it loads the image, and once the final image
 * is set it shows a skip label and starts a five-second countdown. The countdown ending, a tap on
 * the label, or any load failure calls JumpHome. The onClick flag keeps the countdown from opening
 * the home screen a second time after a tap.
 */
package com.telravik.shop.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ixririx.libs.utils.ImageUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.activity.base.OgowBaseActivity;

/**
 * 广告页面，倒计时结束或点击跳过后进入首页
 */

public class AdvertisementViewActivity extends OgowBaseActivity {
    @Bind(R.id.img)
    SimpleDraweeView img;
    @Bind(R.id.textTime)
    TextView textTime;

    TimeHelper time;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_advview;
    }

    @Override
    protected void initViews() {
        super.initViews();
        String imgUrl = getIntent().getStringExtra("imgUrl");
        if (TextUtils.isEmpty(imgUrl)) {
            JumpHome();
        } else {
            // The timer runs 5000 ms with a tick every 1000 ms; it is created here but started
            // only after the image is shown.
            time = new TimeHelper(5000, 1000, textTime, this);

            ImageUtils.getInstance().loadListener(img, imgUrl,new BaseControllerListener<ImageInfo>(){
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);

                    textTime.setVisibility(View.VISIBLE);
                    time.start();

                    textTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClick=true;
                            JumpHome();
                        }
                    });
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    JumpHome();
                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                    super.onIntermediateImageFailed(id, throwable);
                    JumpHome();
                }

            });
        }
    }

    boolean onClick = false;

    @Override
    protected void onDestroy() {
        // Cancelling keeps onFinish from opening the home screen after this activity is gone; time
        // is null when no URL was given.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }


    public class TimeHelper extends CountDownTimer {
        TextView textView;
        Context context;

        public TimeHelper(long millisInFuture, long countDownInterval, TextView
                textView, Context context) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
            this.context = context;

        }

        @Override
        public void onFinish() {
            if (!onClick) {
                JumpHome();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the whole seconds left, rounded down: 3200 ms left shows 3.
            textView.setText("跳过广告" + millisUntilFinished / 1000);
        }
    }

    /**
     * Finishing right after starting the main tab screen keeps Back from returning to the ad.
     */
    public void JumpHome() {
        Intent intent = new Intent();
        intent.setClass(this, MainTabActivity_.class);
        startActivity(intent);
        finish();
    }
}

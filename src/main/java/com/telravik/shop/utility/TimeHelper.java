/*
 * Counts down on a TextView, disabling it and showing the seconds left on each tick. When the time
 * runs out it re-enables the view with retry text, or, for the view with id tv_getcode, calls
 * timeFinish on LoginByPhoneActivity.instance instead.
 */
package com.telravik.shop.utility;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.telravik.shop.R;
import com.telravik.shop.activity.login.LoginByPhoneActivity;

/**
 * 工具类 获取验证码倒计时，结束后可重新获取
 *
 */
public class TimeHelper extends CountDownTimer {
    Context context;

    TextView textView;

    public TimeHelper(long millisInFuture, long countDownInterval, TextView textView, Context context) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.context = context;

    }

    @Override
    public void onFinish() {
        // This branch needs LoginByPhoneActivity.instance to be set when the timer ends.
        if(R.id.tv_getcode==textView.getId()) {
            LoginByPhoneActivity.instance.timeFinish();
        }else{
            textView.setText("重新获取");
            textView.setTextColor(Color.parseColor("#fe9b7b"));
            textView.setClickable(true);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division truncates, so 59,400 ms left shows 59s.
        textView.setText(millisUntilFinished / 1000 + "s后重新获取");
        textView.setTextColor(Color.parseColor("#fe9b7b"));
    }

}

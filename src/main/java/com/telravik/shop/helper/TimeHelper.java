/*
 * Countdown that drives a TextView as a resend button. Each tick disables clicks and shows the
 * whole seconds left, so 59500 ms gives "59s" by integer division. Finishing restores the resend
 * label and re-enables clicks.
 */
package com.telravik.shop.helper;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeHelper extends CountDownTimer {

	TextView textView;
	public TimeHelper(long millisInFuture, long countDownInterval,TextView textView) {
		super(millisInFuture, countDownInterval);
		this.textView = textView;
	}
	@Override
	public void onFinish() {
		textView.setText("重新获取");
		textView.setTextColor(Color.parseColor("#fe9b7b"));
		textView.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		textView.setClickable(false);
		textView.setText(millisUntilFinished / 1000 + "s");
	    textView.setTextColor(Color.parseColor("#fe9b7b"));
	}

}

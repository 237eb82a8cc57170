/*
 * View subclass that inflates the live playback control layout into itself and binds its children
 * to the inherited controller fields. Each constructor registers the instance as a listener on its
 * own notifier. The first onFinishInflate call inflates the layout and notifies that notifier,
 * which runs onViewChanged to look up the progress bar, time labels and buttons by id. The static
 * build factories call onFinishInflate themselves, because a view created in code gets no
 * inflation callback.
 */
package com.telravik.shop.fragment.live.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telravik.shop.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MediaController_ extends MediaController implements
		HasViews, OnViewChangedListener {

	/**
	 * Keeps the layout from being inflated twice when onFinishInflate runs more than once.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public MediaController_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public MediaController_(Context context, boolean useFastForward) {
		super(context, useFastForward);
		init_();
	}

	public MediaController_(Context context) {
		super(context);
		init_();
	}

	public MediaController_(Context context, boolean useFastForward,
			boolean disableProgressBar) {
		super(context, useFastForward, disableProgressBar);
		init_();
	}

	public static MediaController build(Context context, AttributeSet attrs) {
		MediaController_ instance = new MediaController_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.view_live_control_layout, this);
			// Dispatches to onViewChanged, so the child fields are set before
			// super.onFinishInflate runs.
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static MediaController build(Context context) {
		MediaController_ instance = new MediaController_(context);
		instance.onFinishInflate();
		return instance;
	}

	public static MediaController build(Context context,
			boolean useFastForward, boolean disableProgressBar) {
		MediaController_ instance = new MediaController_(context,
				useFastForward, disableProgressBar);
		instance.onFinishInflate();
		return instance;
	}

	public static MediaController build(Context context, boolean useFastForward) {
		MediaController_ instance = new MediaController_(context,
				useFastForward);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public<T extends android.view.View> T internalFindViewById(int id) {
		return ((T) findViewById(id));
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		mProgress = (ProgressBar) hasViews.internalFindViewById(R.id.seekBar);
		mEndTime = (TextView) hasViews.internalFindViewById(R.id.mEndTime);
		mCurrentTime = (TextView) hasViews.internalFindViewById(R.id.mCurrentTime);
		mPauseButton = (ImageView) hasViews.internalFindViewById(R.id.imgControlStart);
		mFfwdButton = (ImageView) hasViews.internalFindViewById(R.id.imgControlBack);
		mRewButton = (ImageView) hasViews.internalFindViewById(R.id.imgControlNext);
	}
}

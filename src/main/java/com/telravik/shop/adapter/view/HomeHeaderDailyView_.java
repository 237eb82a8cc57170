/*
 * Concrete HomeHeaderDailyView that inflates its layout into itself, fills the @ViewById fields
 * and injects the adapter. The constructor runs init_, which registers this view on its own
 * notifier. build, or the framework, then calls onFinishInflate. Its inflate-and-notify step
 * triggers onViewChanged, which looks up the two views and finally calls initViews.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.commit451.adapterlayout.AdapterLinearLayout;
import com.telravik.shop.R;
import com.telravik.shop.adapter.HomeDataListAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeaderDailyView_
		extends HomeHeaderDailyView
		implements HasViews, OnViewChangedListener
{

	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public HomeHeaderDailyView_(Context context) {
		super(context);
		init_();
	}

	/**
	 * A view created in code never gets onFinishInflate from the framework, so build calls it to
	 * inflate the layout and bind the fields before returning.
	 */
	public static HomeHeaderDailyView build(Context context) {
		HomeHeaderDailyView_ instance = new HomeHeaderDailyView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		// The flag keeps a second onFinishInflate call from inflating the layout again and adding
		// duplicate children.
		if(!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.view_home_index_header_daily_layout, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Swapping in this view's notifier makes registerOnViewChangedListener attach to it.
		// Restoring the previous notifier afterwards leaves any enclosing view under construction
		// unaffected.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		homeDailyAdapter = HomeDataListAdapter_.getInstance_(getContext());
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public<T extends android.view.View> T internalFindViewById(int id) {
		return ((T) findViewById(id));
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		tv_daily_tips = ((TextView) hasViews.internalFindViewById(R.id.tv_daily_tips));
		dailyAdapterLayout = ((AdapterLinearLayout) hasViews.internalFindViewById(R.id.dailyAdapterLayout));
		// initViews runs only after both fields are set, because it uses them.
		initViews();
	}

}

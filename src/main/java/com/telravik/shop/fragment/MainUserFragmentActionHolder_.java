/*
 * Concrete holder created with a Context, which is copied into the inherited context field so init
 * can find the activity; rebind swaps in a new context, and the overrides make init, build and
 * execute public.
 */
package com.telravik.shop.fragment;

import android.content.Context;

public final class MainUserFragmentActionHolder_ extends MainUserFragmentActionHolder {
	private Context context_;

	private MainUserFragmentActionHolder_(Context context) {
		context_ = context;
		init_();
	}

	public static MainUserFragmentActionHolder_ getInstance_(Context context) {
		return new MainUserFragmentActionHolder_(context);
	}

	private void init_() {
		context = context_;
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	@Override
	public void init() {
		super.init();
	}

	@Override
	public void init(String tag) {
		super.init(tag);
	}

	@Override
	public void build(Runnable Started) {
		super.build(Started);
	}

	@Override
	public void execute() {
		super.execute();
	}
}

/*
 * Creates holder instances and puts the context into the inherited root-context field before init
 * is called. getInstance_ returns a new holder on each call, and the overrides make the
 * package-private init, build and execute public.
 */
package com.telravik.shop.fragment;

import android.content.Context;

public final class MainUserMoreToolsFragmentActionHolder_ extends MainUserMoreToolsFragmentActionHolder {

	private Context context_;

	private MainUserMoreToolsFragmentActionHolder_(Context context) {
		context_ = context;
		init_();
	}

	public static MainUserMoreToolsFragmentActionHolder_ getInstance_(Context context) {
		return new MainUserMoreToolsFragmentActionHolder_(context);
	}

	private void init_() {
		context = context_;
	}

	/**
	 * Only the context is swapped; a transaction begun by an earlier init stays on the old
	 * activity until init runs again.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	public void init() {
		super.init();
	}

	public void init(String tag) {
		super.init(tag);
	}

	public void build(Runnable Started) {
		super.build(Started);
	}

	public void execute() {
		super.execute();
	}

}

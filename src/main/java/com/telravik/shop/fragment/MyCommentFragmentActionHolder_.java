/*
 * Holder created through getInstance_, which stores the given context and copies it into the
 * inherited context field. rebind swaps in another context the same way, and the overrides only
 * make the package-level methods public and delegate to them.
 */
package com.telravik.shop.fragment;

import android.content.Context;

public final class MyCommentFragmentActionHolder_ extends MyCommentFragmentActionHolder {

	private Context context_;

	private MyCommentFragmentActionHolder_(final Context context) {
		context_ = context;
		init_();
	}

	public static MyCommentFragmentActionHolder_ getInstance_(final Context context) {
		return new MyCommentFragmentActionHolder_(context);
	}

	private void init_() {
		context = context_;
	}

	public void rebind(final Context context) {
		context_ = context;
		init_();
	}

@Override
public void init() {
	super.init();
}

@Override
public void init(final String tag) {
	super.init(tag);
}

@Override
public void build(final Runnable Started) {
	super.build(Started);
}

@Override
public void execute() {
	super.execute();
}

}

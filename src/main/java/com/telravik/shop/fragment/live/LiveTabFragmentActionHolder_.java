/*
 * Concrete holder created fresh on each getInstance_ call, which copies the given Context into the
 * inherited field that init reads; rebind swaps that context, and the overrides only make the
 * package-private steps public.
 */
package com.telravik.shop.fragment.live;

import android.content.Context;

public final class LiveTabFragmentActionHolder_ extends LiveTabFragmentActionHolder {
	private Context context_;

	private LiveTabFragmentActionHolder_(Context context) {
		context_ = context;
		init_();
	}

	public static LiveTabFragmentActionHolder_ getInstance_(Context context) {
		return new LiveTabFragmentActionHolder_(context);
	}

	private void init_() {
		this.context = context_;
		
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	public void init() {
		super.init();
	}

	public void build(final Runnable Started) {
		super.build(Started);
	}

	public void init(final String tag) {
		super.init(tag);
	}

	public void execute() {
		super.execute();
	}

}

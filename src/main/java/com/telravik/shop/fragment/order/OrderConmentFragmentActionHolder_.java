/*
 * Concrete holder created fresh on each getInstance_ call, which copies the given Context into the
 * inherited field that init reads; rebind swaps that context, and the overrides only make the
 * package-private lifecycle steps public.
 */
package com.telravik.shop.fragment.order;

import android.content.Context;

public final class OrderConmentFragmentActionHolder_ extends OrderConmentFragmentActionHolder {
	private Context context_;

	private OrderConmentFragmentActionHolder_(Context context) {
		context_ = context;
		init_();
	}

	public static OrderConmentFragmentActionHolder_ getInstance_(Context context) {
		return new OrderConmentFragmentActionHolder_(context);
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

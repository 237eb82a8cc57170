/*
 * Factory subclass: getInstance_ returns a new holder bound to the given context. That context is
 * copied into the inherited field that init reads to reach the fragment manager. The overrides
 * only make init, build and execute public.
 */
package com.telravik.shop.fragment.order;

import android.content.Context;

public final class OrderRefundFragmentActionHolder_ extends OrderRefundFragmentActionHolder {
	
	private Context context_;
	
	private OrderRefundFragmentActionHolder_(Context context) {
		context_ = context;
		init_();
	}

	public static OrderRefundFragmentActionHolder_ getInstance_(Context context) {
		return new OrderRefundFragmentActionHolder_(context);
	}
	
	private void init_() {			
		this.context = this.context_;		
	}
	
	/**
	 * Changes only the context; a transaction started earlier stays tied to the old activity until
	 * init runs again.
	 */
	public void rebind(Context context) {
		this.context_ = context;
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

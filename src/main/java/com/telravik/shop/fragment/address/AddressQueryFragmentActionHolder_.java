/*
 * Concrete holder made through getInstance_: it copies the given context into the inherited
 * context field before init can use it, and makes init, build and execute public.
 */
package com.telravik.shop.fragment.address;

import android.content.Context;

public final class AddressQueryFragmentActionHolder_ extends AddressQueryFragmentActionHolder {

	private android.content.Context context_;

	private AddressQueryFragmentActionHolder_(Context context) {
		context_ = context;
		init_();
	}

	public static AddressQueryFragmentActionHolder_ getInstance_(Context context) {
		return new AddressQueryFragmentActionHolder_(context);
	}

	private void init_() {
		this.context = context_;
	}

	/**
	 * Swaps the context; init must run again to begin a transaction on the new one.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	
	public void init() {
		super.init();
	}

	public void init(final java.lang.String tag) {
		super.init(tag);
	}
	
	
	public void build(java.lang.Runnable Started){
		super.build(Started);
	}
	

	public void execute() {
		super.execute();
	}
}

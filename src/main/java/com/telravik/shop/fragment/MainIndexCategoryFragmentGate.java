/*
 * Subclass whose overrides of container, replace, add, addToBackStack and the two argument setters
 * all return this without storing anything, so calls on it leave the inherited holder state
 * untouched. It also exposes a static Started flag, preset true, and a static Runnable read
 * through Started().
 */
package com.telravik.shop.fragment;

import com.telravik.shop.rpc.bean.HomeIndexCategoryBean_;

public class MainIndexCategoryFragmentGate extends MainIndexCategoryFragmentActionHolder {

	
	public static boolean Started = true;

	protected static Runnable $Started;
	
	@Override
	public MainIndexCategoryFragmentGate container(final int container) {
		return this;
	}

	@Override
	public MainIndexCategoryFragmentGate replace() {
		return this;
	}

	@Override
	public MainIndexCategoryFragmentGate add() {
		return this;
	}

	public static Runnable Started() {
				return $Started;
	}

	public void fire() {
	}
	
	@Override
	public MainIndexCategoryFragmentGate addToBackStack() {
		return this;
	}


	
	@Override
	public MainIndexCategoryFragmentGate homeIndexCategoryBean(final HomeIndexCategoryBean_ homeIndexCategoryBean) {
		return this;
	}


	
	@Override
	public MainIndexCategoryFragmentGate position(final int position) {
		return this;
	}



}

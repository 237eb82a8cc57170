/*
 * Overrides container, replace, add and addToBackStack to return this without recording anything,
 * and exposes a static Started flag, preset true, plus a static Runnable read through Started().
 */
package com.telravik.shop.fragment;

public class MainCategoryFragmentGate extends MainCategoryFragmentActionHolder {

	
	public static boolean Started = true;

	protected static Runnable $Started;
	
	@Override
	public MainCategoryFragmentGate container(final int container) {
		return this;
	}

	@Override
	public MainCategoryFragmentGate replace() {
		return this;
	}

	@Override
	public MainCategoryFragmentGate add() {
		return this;
	}

	public static Runnable Started() {
				return $Started;
	}

	public void fire() {
	}
	
	@Override
	public MainCategoryFragmentGate addToBackStack() {
		return this;
	}



}

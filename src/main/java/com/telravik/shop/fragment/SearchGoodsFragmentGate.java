/*
 * Holder subtype whose container, replace, add and addToBackStack return this without changing any
 * state, so a chain on it keeps the inherited defaults: replace into R.id.container, no back
 * stack. fire does nothing, and Started() returns whatever $Started holds.
 */
package com.telravik.shop.fragment;

public class SearchGoodsFragmentGate extends SearchGoodsFragmentActionHolder {
	
	public static boolean Started = true;
	
	@Override
	public SearchGoodsFragmentGate container(int container) {
		return this;
	}
	
	@Override
    public SearchGoodsFragmentGate replace() {
		return this;
	}
	@Override
    public SearchGoodsFragmentGate add() {
		return this;
	}
	
	public void fire() {
	}
	

	protected static java.lang.Runnable $Started;
	public static java.lang.Runnable Started() {
		return $Started;
	}

	@Override
	public SearchGoodsFragmentGate addToBackStack() {
		return this;
	}
	
}

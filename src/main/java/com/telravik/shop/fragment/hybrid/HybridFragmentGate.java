/*
 * Holder whose chained setters all return itself and change nothing, so container, replace, add,
 * back stack, type and tab settings have no effect. init, build and execute are inherited, so
 * executing still replaces R.id.container.
 */
package com.telravik.shop.fragment.hybrid;

public class HybridFragmentGate extends HybridFragmentActionHolder{

	public static boolean Started = true;
    protected static Runnable $Started;
	@Override
	public HybridFragmentGate container(int container) {
		return this;
	}
	@Override
	public HybridFragmentGate replace() {
		return this;
	}
	@Override
	public HybridFragmentGate add() {
		return this;
	}
	public static Runnable Started() {
		return $Started;
	}
	@Override
	public HybridFragmentGate addToBackStack() {
		return this;
	}
	@Override
	public HybridFragmentGate type(String type) {
		return this;
	}
	@Override
	public HybridFragmentGate isTabFragment(boolean isTabFragment) {
		return this;
	}
	public void fire() {

	}
}

/*
 * Stands in for the action holder: its chaining methods return the gate unchanged, and fire does
 * nothing. The static Started flag and $Started runnable are exposed, with Started() returning the
 * runnable.
 */
package com.telravik.shop.fragment.search;

/**
 * Action Holder Gate File
 */
public class SearchLiveFragmentGate extends SearchLiveFragmentActionHolder  {
	public static boolean Started = true;
	protected static Runnable $Started;

	@Override
	public SearchLiveFragmentGate container(int container) {
		return this;
	}

	@Override
	public SearchLiveFragmentGate replace() {
		return this;
	}

	@Override
	public SearchLiveFragmentGate add() {
		return this;
	}

	public static Runnable Started() {
		return $Started;
	}

	@Override
	public SearchLiveFragmentGate addToBackStack() {
		return this;
	}

	public void fire() {
	}
}

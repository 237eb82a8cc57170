/*
 * Action holder subclass whose fluent methods return this without changing any state and whose
 * fire does nothing. The static Started flag starts as true, and Started() returns the static
 * $Started runnable.
 */
package com.telravik.shop.fragment.search;

public class SearchLiveResultFragmentGate
	extends SearchLiveResultFragmentActionHolder {

	protected static Runnable $Started;
	public static boolean Started = true;

	@Override
	public SearchLiveResultFragmentGate container(int container) {
		return this;
	}

	@Override
	public SearchLiveResultFragmentGate replace() {
		return this;
	}

	@Override
	public SearchLiveResultFragmentGate add() {
		return this;
	}

	public static Runnable Started() {
		return $Started;
	}

	@Override
	public SearchLiveResultFragmentGate addToBackStack() {
		return this;
	}

		@Override
		public SearchLiveResultFragmentGate title(String title) {
			return this;
		}

	public void fire() {
	}
}

/*
 * Subclass whose fluent setters return itself without recording anything, so they change nothing;
 * fire is empty and the static Started members carry no logic.
 */
package com.telravik.shop.fragment.live;

public class LiveTabFragmentGate extends LiveTabFragmentActionHolder {
	public static boolean Started = true;
	protected static Runnable $Started;

	public static Runnable Started() {
		return $Started;
	}

	public void fire() {
	}

	public LiveTabFragmentGate replace() {
		return this;
	}

	public LiveTabFragmentGate add() {
		return this;
	}

	public LiveTabFragmentGate addToBackStack() {
		return this;
	}

	public LiveTabFragmentGate container(final int container) {
		return this;
	}

}

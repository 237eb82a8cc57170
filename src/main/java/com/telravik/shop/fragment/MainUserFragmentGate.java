/*
 * Subclass whose container, replace, add and addToBackStack return itself without changing any
 * state, and whose fire does nothing; the static Started() returns the $Started field.
 */
package com.telravik.shop.fragment;

public class MainUserFragmentGate extends MainUserFragmentActionHolder {
	public static boolean Started = true;
	protected static Runnable $Started;

	@Override
	public MainUserFragmentGate container(int id) {
		return this;
	}

	@Override
	public MainUserFragmentGate replace() {
		return this;
	}

	@Override
	public MainUserFragmentGate add() {
		return this;
	}

	public static Runnable Started() {
		return $Started;
	}

	@Override
	public MainUserFragmentGate addToBackStack() {
		return this;
	}

	public void fire() {
	}

}

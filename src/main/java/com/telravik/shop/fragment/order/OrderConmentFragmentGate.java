/*
 * Subclass whose fluent setters return itself without recording anything, so calling them changes
 * nothing; fire is empty and the static Started members carry no logic.
 */
package com.telravik.shop.fragment.order;

public class OrderConmentFragmentGate extends OrderConmentFragmentActionHolder {
	public static boolean Started = true;
	protected static Runnable $Started;

	public static Runnable Started() {
		return $Started;
	}

	public void fire() {
	}

	public OrderConmentFragmentGate replace() {
		return this;
	}

	public OrderConmentFragmentGate add() {
		return this;
	}

	public OrderConmentFragmentGate addToBackStack() {
		return this;
	}

	public OrderConmentFragmentGate container(final int container) {
		return this;
	}

}

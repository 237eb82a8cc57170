/*
 * Subclass whose fluent setters return itself without recording anything, so the inherited replace
 * mode, R.id.container and no back-stack entry stay in effect. fire does nothing, and Started()
 * returns the protected static $Started field.
 */
package com.telravik.shop.fragment.order;

public class OrderReadyToPayFragmentGate extends OrderReadyToPayFragmentActionHolder {
	public static boolean Started = true;
	
	public void fire() {
	}

	@Override
	public OrderReadyToPayFragmentGate container(int container) {
		return this;
	}

	@Override
	public OrderReadyToPayFragmentGate replace() {
		return this;
	}

	@Override
	public OrderReadyToPayFragmentGate add() {
		return this;
	}
	
	protected static Runnable $Started;
	
	public static Runnable Started() {
		return $Started;
	}
	
	@Override
	public OrderReadyToPayFragmentGate addToBackStack() {
		return this;
	}
	
}

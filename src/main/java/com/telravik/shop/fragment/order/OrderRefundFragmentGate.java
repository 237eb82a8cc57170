/*
 * Subclass whose fluent setters return itself and record nothing, leaving replace mode,
 * R.id.container and no back-stack entry in effect. fire does nothing, and Started() returns the
 * protected static $Started field.
 */
package com.telravik.shop.fragment.order;

public class OrderRefundFragmentGate extends OrderRefundFragmentActionHolder {
	public static boolean Started = true;
	
	public void fire() {
	}

	@Override
	public OrderRefundFragmentGate container(int container) {
		return this;
	}

	@Override
	public OrderRefundFragmentGate replace() {
		return this;
	}

	@Override
	public OrderRefundFragmentGate add() {
		return this;
	}
	
	protected static Runnable $Started;
	
	public static Runnable Started() {
		return $Started;
	}
	
	@Override
	public OrderRefundFragmentGate addToBackStack() {
		return this;
	}
	
}

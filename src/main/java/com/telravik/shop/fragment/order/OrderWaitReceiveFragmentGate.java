/*
 * Subclass whose fluent setters return itself without storing anything, so container, mode and
 * back-stack settings keep their defaults; it adds a static Started flag, an accessor for a static
 * runnable and an empty fire method.
 */
package com.telravik.shop.fragment.order;

public class OrderWaitReceiveFragmentGate extends OrderWaitReceiveFragmentActionHolder {
	public static boolean Started = true;
	protected static Runnable startedRunnable;

	@Override
	public OrderWaitReceiveFragmentGate container (int container) {
		return this;
	}
	
	@Override
	public OrderWaitReceiveFragmentGate replace () {
		return this;
	}
	
	@Override
	public OrderWaitReceiveFragmentGate add () {
		return this;
	}
	
	public static Runnable Started () {
		return startedRunnable;
	}
	
	@Override
	public OrderWaitReceiveFragmentGate addToBackStack () {
		return this;
	}
	
	public void fire () {
	}
}

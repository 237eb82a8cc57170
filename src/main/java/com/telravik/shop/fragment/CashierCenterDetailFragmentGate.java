/*
 * Subclass whose fluent methods return itself without touching the parent's state, so container,
 * replace, add and addToBackStack have no effect here and fire does nothing. It also keeps a
 * public static Started flag and a static $Started runnable, which Started() returns.
 */
package com.telravik.shop.fragment;

public class CashierCenterDetailFragmentGate extends CashierCenterDetailFragmentActionHolder {

    public static boolean Started = true;
    protected static Runnable $Started;

	public CashierCenterDetailFragmentGate container(int container) {
        return this;
    }

    @Override
    public CashierCenterDetailFragmentGate replace() {
        return this;
    }

    @Override
    public CashierCenterDetailFragmentGate add() {
        return this;
    }

    @Override
    public CashierCenterDetailFragmentGate addToBackStack() {
        return this;
    }

    public static Runnable Started() {
		return $Started;
	}

	public void fire() {
    }
}

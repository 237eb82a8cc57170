package com.ixrilix.declex.action.builtin;

/**
 * Stub counterpart of UIThreadActionHolder for Action.$UIThread; it posts nothing.
 */
public class UIThreadGate extends UIThreadActionHolder {

	protected static java.lang.Runnable $Done;

	public static boolean Done = true;

	public static java.lang.Runnable Done() {
		return $Done;
	}

	public void fire() {

	}
}

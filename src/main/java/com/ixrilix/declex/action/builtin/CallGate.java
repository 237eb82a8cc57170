package com.ixrilix.declex.action.builtin;

/**
 * Stub counterpart of CallActionHolder for Action.$Call.
 */
public class CallGate extends CallActionHolder {

	protected static java.lang.Runnable $Done;

	public static boolean Done = true;

	public static java.lang.Runnable Done() {
		return $Done;
	}

	public void fire() {

	}
}

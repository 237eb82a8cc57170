package com.ixrilix.declex.action.builtin;

/**
 * Stub counterpart of ToastActionHolder for Action.$Toast; it shows nothing.
 */
public class ToastGate extends ToastActionHolder {

	protected static java.lang.Runnable $Shown;

	public static boolean Shown = true;

	public static java.lang.Runnable Shown() {
		return $Shown;
	}

	public void fire() {

	}
}

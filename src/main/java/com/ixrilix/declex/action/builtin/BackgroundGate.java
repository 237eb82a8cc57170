/*
 * Holds a static Done flag and a $Done runnable; fire does nothing.
 */
package com.ixrilix.declex.action.builtin;

/**
 * Stub counterpart of BackgroundActionHolder for Action.$Background.
 */
public class BackgroundGate extends BackgroundActionHolder {

	protected static java.lang.Runnable $Done;

	public static boolean Done = true;

	public static java.lang.Runnable Done() {
		// Returns null until something assigns $Done.
		return $Done;
	}

	public void fire() {

	}
}

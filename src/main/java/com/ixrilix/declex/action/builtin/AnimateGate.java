/*
 * Exposes a static Done flag and a Done() accessor for the $Done slot; fire has an empty body.
 */
package com.ixrilix.declex.action.builtin;

/**
 * Stub counterpart of AnimateActionHolder for Action.$Animate.
 */
public class AnimateGate extends AnimateActionHolder {

	protected static java.lang.Runnable $Done;

	public static boolean Done = true;

	public static java.lang.Runnable Done() {
		return $Done;
	}

	public void fire() {

	}
}

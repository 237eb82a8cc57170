/*
 * Exposes static Done and Failed flags with accessors that return their protected static slots.
 * Failed() is typed OnFailedRunnable and Done() a plain Runnable; fire has an empty body.
 */
package com.ixrilix.declex.action.builtin;

/**
 * Stub counterpart of PopulateActionHolder for Action.$Populate.
 */
public class PopulateGate extends PopulateActionHolder {

	protected static com.ixrilix.declex.api.action.runnable.OnFailedRunnable $Failed;
	protected static java.lang.Runnable $Done;

	public static boolean Failed = true, Done = true;

	public static java.lang.Runnable Done() {
		return $Done;
	}

	public static com.ixrilix.declex.api.action.runnable.OnFailedRunnable Failed() {
		return $Failed;
	}

	public void fire() {

	}
}

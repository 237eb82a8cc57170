/*
 * Stub variant of the action holder whose configuration methods return this without storing
 * anything and whose fire does nothing; the static $Started runnable is exposed only through
 * Started().
 */
package com.telravik.shop.fragment.live;

public class LivePrepareFragmentGate extends LivePrepareFragmentActionHolder {

	protected static Runnable $Started;
	public static boolean Started = true;

	public LivePrepareFragmentGate container(int container) { return this; }

	public LivePrepareFragmentGate replace() { return this; }

	public LivePrepareFragmentGate add() { return this; }

	public static Runnable Started() {
		return $Started;
	}

	public LivePrepareFragmentGate addToBackStack() { return this; }

	public void fire() {}
	
}

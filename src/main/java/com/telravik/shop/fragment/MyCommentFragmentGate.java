/*
 * Subclass whose configuration methods return itself without changing any state, and whose fire
 * does nothing. Started() returns the static $Started, which is null unless assigned.
 */
package com.telravik.shop.fragment;

public class MyCommentFragmentGate extends MyCommentFragmentActionHolder {

public static boolean Started = true;

public void fire() {
}

@Override
public MyCommentFragmentGate container(final int container) {
	return this;
}

@Override
public MyCommentFragmentGate replace() {
	return this;
}

@Override
public MyCommentFragmentGate add() {
	return this;
}

protected static Runnable $Started;

public static Runnable Started() {
	return $Started;
}

@Override
public MyCommentFragmentGate addToBackStack() {
	return this;
}

}

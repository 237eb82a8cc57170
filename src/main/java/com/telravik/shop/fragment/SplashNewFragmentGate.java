/*
 * Action holder whose chaining methods return itself without changing the container, the
 * transaction method or the back stack, so the parent's defaults stay in place; fire does nothing.
 * Started() returns the static $Started runnable, which is null until something assigns it.
 */
package com.telravik.shop.fragment;

import android.support.annotation.IdRes;

public class SplashNewFragmentGate extends SplashNewFragmentActionHolder {

    public static boolean Started = true;

    protected static Runnable $Started;

    @Override
    public SplashNewFragmentGate container(@IdRes int container) {
        return this;
    }

    @Override
    public SplashNewFragmentGate replace() {
        return this;
    }

    @Override
    public SplashNewFragmentGate add() {
        return this;
    }

    public void fire() {
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public SplashNewFragmentGate addToBackStack() {
        return this;
    }
}

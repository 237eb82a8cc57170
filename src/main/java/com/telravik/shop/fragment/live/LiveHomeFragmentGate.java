/*
 * Exposes the LiveHomeFragmentActionHolder fluent calls as no-ops: each returns this without
 * changing the container, method or back stack, and fire does nothing. Started is a static flag
 * that starts true, and Started() returns the static $Started runnable.
 */
package com.telravik.shop.fragment.live;

public class LiveHomeFragmentGate extends LiveHomeFragmentActionHolder {

    public static boolean Started = true;
    protected static Runnable $Started;

    public LiveHomeFragmentGate container(int container) {
        return this;
    }

    public LiveHomeFragmentGate replace() {
        return this;
    }

    public LiveHomeFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    public LiveHomeFragmentGate addToBackStack() {
        return this;
    }

    public void fire() {

    }

}

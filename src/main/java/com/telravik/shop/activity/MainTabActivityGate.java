/*
 * Mirrors the holder's fluent API, but its overrides ignore their arguments and return this
 * without touching the builder, so they work before any setBuilder call. Done, OnResult and the $
 * runnables are static and shared by every instance.
 */
package com.telravik.shop.activity;

import com.ixrilix.declex.api.action.runnable.OnActivityResultRunnable;

public class MainTabActivityGate extends MainTabActivityActionHolder {

    /**
     * Both flags start true, and nothing in this class changes them.
     */
    public static boolean Done = true;
    public static boolean OnResult = true;

    protected static Runnable $Done;
    protected static OnActivityResultRunnable $OnResult;

    @Override
    public MainTabActivityGate prePosition(int prePosition) {
        return this;
    }

    @Override
    public MainTabActivityGate position(int position) {
        return this;
    }

    /**
     * Returns the shared static runnable, null until something assigns it.
     */
    public static Runnable Done() {
        return $Done;
    }

    public static OnActivityResultRunnable OnResult() {
        return $OnResult;
    }

    @Override
    public MainTabActivityGate withResult(int requestCode) {
        return this;
    }

    @Override
    public MainTabActivityGate withResult() {
        return this;
    }

    public void fire() {
    }
}

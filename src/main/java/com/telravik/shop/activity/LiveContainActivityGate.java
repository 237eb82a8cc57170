/*
 * Shares the chain of LiveContainActivity's action holder, but liveid, isAnchor and both
 * withResult overloads only return the gate without writing any extra, and fire does nothing.
 */
package com.telravik.shop.activity;

import com.ixrilix.declex.api.action.runnable.OnActivityResultRunnable;

public class LiveContainActivityGate
    extends LiveContainActivityActionHolder
{

    protected static Runnable $Done;
    protected static OnActivityResultRunnable $OnResult;
    /**
     * Public static flags that both start true and are shared across all gates, next to the static
     * callbacks that Done() and OnResult() return.
     */
    public static boolean Done = true;
    public static boolean OnResult = true;

    @Override
    public LiveContainActivityGate liveid(java.lang.String liveid) {
        return this;
    }

    @Override
    public LiveContainActivityGate isAnchor(boolean isAnchor) {
        return this;
    }

    public static Runnable Done() {
        return $Done;
    }

    public static OnActivityResultRunnable OnResult() {
        return $OnResult;
    }

    @Override
    public LiveContainActivityGate withResult(int requestCode) {
        return this;
    }

    @Override
    public LiveContainActivityGate withResult() {
        return this;
    }

    public void fire() {
    }

}

/*
 * Offers the same chain as the ContainerActivity action holder, but url, requestCode and both
 * withResult overloads return the gate itself without touching the intent builder, and fire does
 * nothing.
 */
package com.telravik.shop.activity;

import com.ixrilix.declex.api.action.runnable.OnActivityResultRunnable;

public class ContainerActivityGate
    extends ContainerActivityActionHolder
{

    /**
     * Static, so the callbacks returned by Done() and OnResult() are shared by every gate
     * instance; nothing in this class assigns them, so they start null.
     */
    protected static Runnable $Done;
    protected static OnActivityResultRunnable $OnResult;
    public static boolean Done = true;
    public static boolean OnResult = true;

    @Override
    public ContainerActivityGate url(java.lang.String url) {
        return this;
    }

    @Override
    public ContainerActivityGate requestCode(int requestCode) {
        return this;
    }

    public static Runnable Done() {
        return $Done;
    }

    public static OnActivityResultRunnable OnResult() {
        return $OnResult;
    }

    @Override
    public ContainerActivityGate withResult(int requestCode) {
        return this;
    }

    @Override
    public ContainerActivityGate withResult() {
        return this;
    }

    public void fire() {
    }

}

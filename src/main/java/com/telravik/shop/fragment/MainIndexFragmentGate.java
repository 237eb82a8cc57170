/*
 * The container, replace, add and addToBackStack overrides return this without touching the
 * inherited settings, and fire does nothing. The static Started flag starts true, and Started()
 * returns the static startedRunnable field.
 */
package com.telravik.shop.fragment;

public class MainIndexFragmentGate
    extends MainIndexFragmentActionHolder
{

    public static boolean Started = true;
    protected static Runnable startedRunnable;

    public MainIndexFragmentGate container(int container) {
        return this;
    }

    public MainIndexFragmentGate replace() {
        return this;
    }

    public MainIndexFragmentGate add() {
        return this;
    }

    public void fire() {
    }

    public static Runnable Started() {
        return startedRunnable;
    }

    public MainIndexFragmentGate addToBackStack() {
        return this;
    }

}

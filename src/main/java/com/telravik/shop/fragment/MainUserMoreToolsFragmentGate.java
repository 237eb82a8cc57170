/*
 * Keeps the holder's fluent API, but its four setters only return this and fire does nothing, so
 * calls on it change no state.
 */
package com.telravik.shop.fragment;

public class MainUserMoreToolsFragmentGate extends MainUserMoreToolsFragmentActionHolder {

    /**
     * Static, so this flag and the $Started callback are shared by every instance.
     */
    public static boolean Started = true;

    protected static Runnable $Started;

    public MainUserMoreToolsFragmentGate container(int container) {
        return this;
    }

    public MainUserMoreToolsFragmentGate replace() {
        return this;
    }

    public MainUserMoreToolsFragmentGate add() {
        return this;
    }

    public MainUserMoreToolsFragmentGate addToBackStack() {
        return this;
    }


    public void fire() {
    }

    public static Runnable Started() {
        return $Started;
    }

}

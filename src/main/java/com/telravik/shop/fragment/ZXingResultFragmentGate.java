/*
 * Subclass whose instance chain methods all return this without changing any state, and whose
 * fire() does nothing. Its static Started flag starts as true, and the static Started() method
 * returns the static $Started Runnable, which stays null unless assigned.
 */
package com.telravik.shop.fragment;

public class ZXingResultFragmentGate extends ZXingResultFragmentActionHolder {
    public static boolean Started = true;

    protected static Runnable $Started;

    public ZXingResultFragmentGate container(int id) {
        return this;
    }

    public ZXingResultFragmentGate replace() {
        return this;
    }

    public ZXingResultFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    public void fire() {}

    public ZXingResultFragmentGate addToBackStack() {
        return this;
    }

    public ZXingResultFragmentGate text(String text) {
        return this;
    }

}

/*
 * Subclass whose chained setters return the object without changing the container, transaction
 * method or back stack, so the defaults apply; Started() returns the static $Started runnable.
 */
package com.telravik.shop.fragment.user;

public class UserBindTelFragmentGate extends UserBindTelFragmentActionHolder {

    protected static Runnable $Started;
    public static boolean Started = true;

    @Override
    public UserBindTelFragmentGate container(int container) {
        return this;
    }

    @Override
    public UserBindTelFragmentGate replace() {
        return this;
    }

    @Override
    public UserBindTelFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    public void fire() {}

    @Override
    public UserBindTelFragmentGate addToBackStack() {
        return this;
    }

}

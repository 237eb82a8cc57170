/*
 * Gives a chainable subtype of the password-login holder whose configuration methods return `this`
 * without calling super. The container, transaction method and back stack therefore stay
 * unchanged. `$Started` is never assigned in this class, and `fire` does nothing.
 */
package com.telravik.shop.fragment.user;

public class UserLoginWithPasswordFragmentGate
    extends UserLoginWithPasswordFragmentActionHolder
{

    protected static Runnable $Started;
    /**
     * Initialised to true and never changed here.
     */
    public static boolean Started = true;

    public UserLoginWithPasswordFragmentGate container(int container) {
        return this;
    }

    public UserLoginWithPasswordFragmentGate replace() {
        return this;
    }

    public UserLoginWithPasswordFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    public void fire() {
    }

    public UserLoginWithPasswordFragmentGate addToBackStack() {
        return this;
    }

}

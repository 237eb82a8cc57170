/*
 * Offers a chainable subtype of the code-login holder whose configuration methods return `this`
 * without calling super. Calling them leaves the container and transaction method unchanged and
 * adds nothing to the back stack. Nothing in this class assigns `$Started`.
 */
package com.telravik.shop.fragment.user;

public class UserLoginWithCodeFragmentGate
    extends UserLoginWithCodeFragmentActionHolder
{

    protected static Runnable $Started;
    /**
     * Starts as true and is never changed by this class.
     */
    public static boolean Started = true;

    public UserLoginWithCodeFragmentGate container(int container) {
        return this;
    }

    public UserLoginWithCodeFragmentGate replace() {
        return this;
    }

    public UserLoginWithCodeFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    public void fire() {
    }

    public UserLoginWithCodeFragmentGate addToBackStack() {
        return this;
    }

}

/*
 * Every chainable method returns this unchanged, and fire does nothing. The static Started flag
 * becomes true when the class loads. $Started is never assigned in this class, so Started()
 * returns null until other code sets it.
 */
package com.telravik.shop.fragment;

public class CashierOnlineFragmentGate
    extends CashierOnlineFragmentActionHolder
{

    protected static Runnable $Started;
    public static boolean Started;

    static {
        Started = true;
    }

    public CashierOnlineFragmentGate container(int container) {
        return this;
    }

    public CashierOnlineFragmentGate replace() {
        return this;
    }

    public CashierOnlineFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    public CashierOnlineFragmentGate addToBackStack() {
        return this;
    }

    public void fire() {
    }

}

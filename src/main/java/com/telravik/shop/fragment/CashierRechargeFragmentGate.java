/*
 * Chainable methods return this without touching the inherited transaction, and fire does nothing.
 * The static Started flag is true from class load. $Started has no assignment in this class, so
 * Started() returns null until something sets it.
 */
package com.telravik.shop.fragment;

public class CashierRechargeFragmentGate
    extends CashierRechargeFragmentActionHolder
{

    protected static Runnable $Started;
    public static boolean Started;

    static {
        Started = true;
    }

    public CashierRechargeFragmentGate container(int container) {
        return this;
    }

    public CashierRechargeFragmentGate replace() {
        return this;
    }

    public CashierRechargeFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    public CashierRechargeFragmentGate addToBackStack() {
        return this;
    }

    public void fire() {
    }

}

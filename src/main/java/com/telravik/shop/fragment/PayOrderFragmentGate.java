/*
 * Subclass of PayOrderFragmentActionHolder whose chained setters all return itself without
 * recording anything, so a call chain on it leaves the builder and transaction untouched. fire
 * does nothing. The static Started flag starts true, and Started() returns $Started, which nothing
 * in this class assigns.
 */
package com.telravik.shop.fragment;

public class PayOrderFragmentGate
        extends PayOrderFragmentActionHolder {
    public static boolean Started = true;
    protected static Runnable $Started;

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public PayOrderFragmentGate container(int container) {
        return this;
    }

    @Override
    public PayOrderFragmentGate replace() {
        return this;
    }

    @Override
    public PayOrderFragmentGate add() {
        return this;
    }
    @Override
    public PayOrderFragmentGate addToBackStack() {
        return this;
    }
    @Override
    public PayOrderFragmentGate order_sn(String order_sn) {
        return this;
    }
    @Override
    public PayOrderFragmentGate pay_amount(String pay_amount) {
        return this;
    }
    @Override
    public PayOrderFragmentGate type(String type) {
        return this;
    }


    public void fire() {
    }
}

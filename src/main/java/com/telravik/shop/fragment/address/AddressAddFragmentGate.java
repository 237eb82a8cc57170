/*
 * Subclass whose instance chain methods all return this without touching any state, and whose
 * fire() is empty. The static Started flag starts as true, and the static Started() method returns
 * the static $Started Runnable, which is null unless something assigns it.
 */
package com.telravik.shop.fragment.address;

public class AddressAddFragmentGate extends AddressAddFragmentActionHolder {
    public static boolean Started = true;

    protected static Runnable $Started;

    public AddressAddFragmentGate container(int id) {
        return this;
    }

    public AddressAddFragmentGate replace() {
        return this;
    }

    public AddressAddFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    public void fire() {}

    public AddressAddFragmentGate addToBackStack() {
        return this;
    }

    public AddressAddFragmentGate title(String title) {
        return this;
    }

}

/*
 * A stand-alone variant of the holder whose fluent methods all return this without touching the
 * builder or transaction, so chained calls on it have no effect. Started() returns the static
 * $Started field. The separate static boolean Started starts true.
 */
package com.telravik.shop.fragment.address;

public class AddressManageFragmentGate extends AddressManageFragmentActionHolder{
    protected static Runnable $Started;
    public static boolean Started = true;

    /**
     * Unlike the parent, container ignores its argument, so the default container is kept.
     */
    @Override
    public AddressManageFragmentGate container(int container) {
        return this;
    }

    @Override
    public AddressManageFragmentGate replace() {
        return this;
    }

    @Override
    public AddressManageFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    /**
     * fire has an empty body.
     */
    public void fire() {

    }
    @Override
    public AddressManageFragmentGate addToBackStack() {
        return this;
    }

    /**
     * Argument setters from here on drop their value rather than forwarding it to a builder.
     */
    @Override
    public AddressManageFragmentGate title(String title) {
        return this;
    }

    @Override
    public AddressManageFragmentGate name(String name) {
        return this;
    }

    @Override
    public AddressManageFragmentGate phone(String phone) {
        return this;
    }

    @Override
    public AddressManageFragmentGate address2(String address2) {
        return this;
    }

    @Override
    public AddressManageFragmentGate scode(String scode) {
        return this;
    }

    @Override
    public AddressManageFragmentGate sid(String sid) {
        return this;
    }

    @Override
    public AddressManageFragmentGate addressProvince(String addressProvince) {
        return this;
    }

    @Override
    public AddressManageFragmentGate addressCity(String addressCity) {
        return this;
    }

    @Override
    public AddressManageFragmentGate addressArea(String addressArea) {
        return this;
    }

    @Override
    public AddressManageFragmentGate is_on(String is_on) {
        return this;
    }


}

/*
 * Subclass whose chained setters and fire all return or end without doing anything, so settings
 * made through it never reach the builder or transaction. init, build and execute are inherited
 * unchanged. Started() returns the static $Started runnable, which is null until assigned.
 */
package com.telravik.shop.fragment;

public class ProfessorDetailFragmentGate extends ProfessorDetailFragmentActionHolder {
    public static boolean Started = true;
    protected static Runnable $Started;
    @Override
    public ProfessorDetailFragmentGate container(int container) {
        return this;
    }

    @Override
    public ProfessorDetailFragmentGate replace() {
        return this;
    }

    @Override
    public ProfessorDetailFragmentGate add() {
        return this;
    }

    public static Runnable Started(){
        return $Started;
    }

    public void fire(){
    }

    @Override
    public ProfessorDetailFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public ProfessorDetailFragmentGate title(String title) {
        return this;
    }

    @Override
    public ProfessorDetailFragmentGate jdsid(String jdsid) {
        return this;
    }

}

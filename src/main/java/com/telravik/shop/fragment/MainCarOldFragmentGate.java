/*
 * Mirrors the holder's chaining API with overrides that ignore their arguments and return the same
 * instance. Container, mode, back stack and builder arguments are therefore never changed, and
 * fire does nothing. The static Started flag starts true, and Started() returns the static
 * $Started runnable.
 */
package com.telravik.shop.fragment;

/**
 * Gate for MainCarOldFragment
 */
public class MainCarOldFragmentGate
    extends MainCarOldFragmentActionHolder
{
    public static boolean Started = true;

    public MainCarOldFragmentGate container(int id) {
        return this;
    }

    public MainCarOldFragmentGate replace() {
        return this;
    }

    public MainCarOldFragmentGate add() {
        return this;
    }

    protected static Runnable $Started;

    public static Runnable Started() {
        return $Started;
    }

    public MainCarOldFragmentGate addToBackStack() {
        return this;
    }

    public MainCarOldFragmentGate url(String value) {
        return this;
    }

    public MainCarOldFragmentGate param(String value) {
        return this;
    }

    public MainCarOldFragmentGate detail(String value) {
        return this;
    }

    public void fire() {
        return;
    }}

/*
 * Mirrors the holder's chaining methods with versions that only return this and change no state,
 * and adds a fire method that does nothing. Started is a public static flag initialised to true.
 * Started() returns the $Started runnable, which is null unless something in the package or a
 * subclass sets it.
 */
package com.telravik.shop.fragment;

import com.telravik.shop.rpc.bean.HomeIndexCategoryBean_;

public class MainIndexHomeFragmentGate extends MainIndexHomeFragmentActionHolder {
    protected static Runnable $Started;
    public static boolean Started = true;

    public MainIndexHomeFragmentGate container(int container) {return this;}

    public MainIndexHomeFragmentGate replace() {return this;}

    public MainIndexHomeFragmentGate add() {return this;}

    public static Runnable Started() {return $Started;

    }
    public MainIndexHomeFragmentGate addToBackStack() {return this;}

    public MainIndexHomeFragmentGate homeIndexCategoryBean(HomeIndexCategoryBean_ homeIndexCategoryBean) {return this;}

    public MainIndexHomeFragmentGate position(int position) {return this;}



    public void fire() {}
    }

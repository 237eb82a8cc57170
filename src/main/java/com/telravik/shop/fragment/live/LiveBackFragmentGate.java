/*
 * Extends the action holder so that each chainable method returns this, typed as
 * LiveBackFragmentGate, without touching the builder, transaction or container, and fire() does
 * nothing. Started() returns the static $Started runnable, which is shared by every instance, and
 * the static Started flag starts out true.
 */
package com.telravik.shop.fragment.live;

import android.support.annotation.IdRes;

import com.telravik.shop.rpc.bean.LiveJoinBean;

public class LiveBackFragmentGate extends LiveBackFragmentActionHolder {

    protected static Runnable $Started;
    public static boolean Started = true;

    @Override
    public LiveBackFragmentGate container(@IdRes int container) {
        return this;
    }

    @Override
    public LiveBackFragmentGate replace() {
        return this;
    }

    @Override
    public LiveBackFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public LiveBackFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public LiveBackFragmentGate data(LiveJoinBean data){
        return this;
    }

    @Override
    public LiveBackFragmentGate liveid(String liveid){
        return this;
    }

    public void fire(){
    }

}

/*
 * Exposes the search fragment holder's fluent calls as no-ops. container, replace, add,
 * addToBackStack, uid, liveid and ids each return this and ignore their argument, and fire has an
 * empty body. The static Started flag begins as true, and Started() returns the static $Started
 * runnable, which stays null unless something assigns it.
 */
package com.telravik.shop.fragment.live;

public class LiveGoodsSearchFragmentGate extends LiveGoodsSearchFragmentActionHolder {

    public static boolean Started = true;
    protected static Runnable $Started;

    public LiveGoodsSearchFragmentGate container(int container) {
        return this;
    }

    public LiveGoodsSearchFragmentGate replace() {
        return this;
    }

    public LiveGoodsSearchFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    public LiveGoodsSearchFragmentGate addToBackStack() {
        return this;
    }

    public void fire() {

    }

    public LiveGoodsSearchFragmentGate uid(java.lang.String uid) {
        return this;
    }

    public LiveGoodsSearchFragmentGate liveid(java.lang.String liveid) {
        return this;
    }

    public LiveGoodsSearchFragmentGate ids(java.lang.String ids) {
        return this;
    }

}

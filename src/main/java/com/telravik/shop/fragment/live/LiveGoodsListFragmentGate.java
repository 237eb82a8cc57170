/*
 * A holder whose fluent setters all return this without changing any state, so they set no
 * fragment args and alter no container, method or back stack. The inherited init and execute still
 * commit a fragment with default values.
 */
package com.telravik.shop.fragment.live;

public class LiveGoodsListFragmentGate extends LiveGoodsListFragmentActionHolder {

    /**
     * Started() returns $Started, which nothing assigns here, so it stays null.
     */
    public static boolean Started = true;
    protected static Runnable $Started;

    @Override
    public LiveGoodsListFragmentGate container(int container) {
        return this;
    }

    @Override
    public LiveGoodsListFragmentGate replace() {
        return this;
    }

    @Override
    public LiveGoodsListFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    @Override
    public LiveGoodsListFragmentGate addToBackStack() {
        return this;
    }

    @Override
    public LiveGoodsListFragmentGate user_role(int user_role) {
        return this;
    }

    @Override
    public LiveGoodsListFragmentGate uid(String uid) {
        return this;
    }

    @Override
    public LiveGoodsListFragmentGate liveid(String liveid) {
        return this;
    }

    public void fire() { }
}

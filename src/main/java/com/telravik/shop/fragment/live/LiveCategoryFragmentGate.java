/*
 * A LiveCategoryFragmentActionHolder whose chain methods return the gate itself without recording
 * anything, and whose fire does nothing. It also holds a static Started flag, true at start, and a
 * static $Started runnable returned by Started(), which starts out null.
 */
package com.telravik.shop.fragment.live;

import com.telravik.shop.rpc.bean.item.LiveCategoryItemsBean;

public class LiveCategoryFragmentGate extends LiveCategoryFragmentActionHolder {
    protected static Runnable $Started;

    @Override
    public LiveCategoryFragmentGate container(int containerViewId) {
        return this;
    }

    @Override
    public LiveCategoryFragmentGate replace() {
        return this;
    }

    @Override
    public LiveCategoryFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

    /**
     * Static and public, so one value is shared by every gate.
     */
    public static boolean Started = true;

    public void fire() {
    }

    @Override
    public LiveCategoryFragmentGate addToBackStack() {
        return this;
    }

    public LiveCategoryFragmentGate data(LiveCategoryItemsBean data) {
        return this;
    }
}

/*
 * Subclasses the holder with fluent overrides that return this without touching any inherited
 * state, and a fire method with an empty body. It also has a public static Started flag that
 * defaults to true and a static $Started runnable that Started() returns.
 */
package com.telravik.shop.fragment.live;

import com.telravik.shop.rpc.bean.LiveCreateBean;

public class LiveAnchorFragmentGate  extends LiveAnchorFragmentActionHolder  {

    public static boolean Started = true;

    
    @Override
    public LiveAnchorFragmentGate container(int container) {
        return this;
    }
    
    @Override
    public LiveAnchorFragmentGate replace() {
        return this;
    }

    @Override
    public LiveAnchorFragmentGate add() {
        return this;
    }

    
    public void fire() {
    }
    
    protected static Runnable $Started;
    
    public static Runnable Started() {
        return $Started;
    }
    
    @Override
    public LiveAnchorFragmentGate addToBackStack() {
        return this;
    }

    

    @Override
    public LiveAnchorFragmentGate data(LiveCreateBean data) {
        // LiveAnchorFragment parameter
        return this;
    }


}

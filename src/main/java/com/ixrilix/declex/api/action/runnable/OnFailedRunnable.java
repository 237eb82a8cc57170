package com.ixrilix.declex.api.action.runnable;

/**
 * A failure callback. onFailed keeps the error in `e` and then runs the callback.
 */
public abstract class OnFailedRunnable implements Runnable {

    public Throwable e;

    public void onFailed(Throwable e) {
        this.e = e;
        run();
    }
}

package com.ixrilix.declex.api.action.runnable;

import android.content.Intent;

/**
 * The result callback of an activity action: onActivityResult keeps the result and runs it.
 */
public abstract class OnActivityResultRunnable implements Runnable {

    public int requestCode;
    public int resultCode;
    public Intent data;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
        run();
    }
}

/*
 * Holder whose chain methods return this and whose fire does nothing, so calls chain without
 * touching any builder. The static Done and OnResult accessors return the static fields $Done and
 * $OnResult.
 */
package com.telravik.shop.activity.main;

import com.ixrilix.declex.api.action.runnable.OnActivityResultRunnable;

public class PreSaleDetailJsActivityGate extends PreSaleDetailJsActivityActionHolder {

    protected static Runnable $Done;
    protected static OnActivityResultRunnable $OnResult;
    public static boolean Done = true;
    public static boolean OnResult = true;

    @Override
    public PreSaleDetailJsActivityGate initType(String initType) {
        return this;
    }

    @Override
    public PreSaleDetailJsActivityGate toolBatTitle(String toolBatTitle) {
        return this;
    }

    public static Runnable Done() {
        return $Done;
    }

    public static OnActivityResultRunnable OnResult() {
        return $OnResult;
    }

    @Override
    public PreSaleDetailJsActivityGate withResult(int requestCode) {
        return this;
    }

    @Override
    public PreSaleDetailJsActivityGate withResult() {
        return this;
    }

    public void fire(){
    }
}

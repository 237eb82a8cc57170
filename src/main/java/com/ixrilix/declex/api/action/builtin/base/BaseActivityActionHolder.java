package com.ixrilix.declex.api.action.builtin.base;

import com.ixrilix.declex.api.action.annotation.StopOn;
import com.ixrilix.declex.api.action.runnable.OnActivityResultRunnable;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Starts an activity through its generated IntentBuilder_, for a result when a request code is
 * set.
 */
public abstract class BaseActivityActionHolder extends BaseActionHolder {

    protected OnActivityResultRunnable OnResult;
    protected int requestCode;

    protected void init() {
    }

    protected void build(Runnable Done, OnActivityResultRunnable OnResult) {
        super.build(Done);
        this.OnResult = OnResult;
    }

    public BaseActivityActionHolder withResult(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * Without a code, one is derived from the holder's class, so each screen gets its own.
     */
    public BaseActivityActionHolder withResult() {
        return withResult((getClass().getName().hashCode() & 0xffff) | 1);
    }

    @StopOn("get")
    public abstract ActivityIntentBuilder<?> intent();

    @Override
    protected void execute() {
        if (requestCode == 0) {
            intent().start();
        } else {
            intent().startForResult(requestCode);
        }
        if (Done != null) Done.run();
    }

    protected OnActivityResultRunnable getOnResult() {
        return OnResult;
    }

    protected int getRequestCode() {
        return requestCode;
    }
}

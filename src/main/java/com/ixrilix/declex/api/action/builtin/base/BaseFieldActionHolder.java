package com.ixrilix.declex.api.action.builtin.base;

import com.ixrilix.declex.api.action.annotation.Field;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;

/**
 * A holder acting on a field, with a Failed callback besides Done.
 */
public class BaseFieldActionHolder extends BaseActionHolder {

    protected OnFailedRunnable Failed;

    /**
     * The field is handled by the generated code around the holder, so nothing is kept here.
     */
    protected void init(@Field Object field) {
    }

    protected void build(Runnable Done, OnFailedRunnable Failed) {
        super.build(Done);
        this.Failed = Failed;
    }

    protected OnFailedRunnable getFailed() {
        return Failed;
    }
}

/*
 * Registers a field action through @ActionFor with value Populate, processor
 * PopulateActionProcessor and timeConsuming false, and inherits all behaviour from
 * BaseFieldActionHolder.
 */
package com.ixrilix.declex.action.builtin;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.ixrilix.declex.api.action.annotation.Field;
import com.ixrilix.declex.api.action.builtin.base.BaseFieldActionHolder;
import com.ixrilix.declex.api.action.processor.PopulateActionProcessor;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;

/**
 * Populates a field
 */
@ActionFor(value= "Populate", processors = PopulateActionProcessor.class, timeConsuming=false)
public class PopulateActionHolder extends BaseFieldActionHolder {

    /**
     * Both overrides stay protected and only delegate, so subclasses can widen their access.
     */
    @Override
    protected void init(@Field Object object) {
        super.init(object);
    }

    @Override
    protected void build(Runnable Done, OnFailedRunnable Failed) {
        super.build(Done, Failed);
    }
}

/*
 * Declares a field action through @ActionFor with value Recollect, processor
 * RecollectActionProcessor and timeConsuming false, and relies on BaseFieldActionHolder for all
 * work.
 */
package com.ixrilix.declex.action.builtin;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.ixrilix.declex.api.action.annotation.Field;
import com.ixrilix.declex.api.action.builtin.base.BaseFieldActionHolder;
import com.ixrilix.declex.api.action.processor.RecollectActionProcessor;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;

/**
 * Recollects a field's data
 */
@ActionFor(value= "Recollect", processors = RecollectActionProcessor.class, timeConsuming=false)
public class RecollectActionHolder extends BaseFieldActionHolder {

    @Override
    protected void init(@Field Object object) {
        super.init(object);
    }

    /**
     * Delegates unchanged at protected access; RecollectActionHolder_ widens it to public.
     */
    @Override
    protected void build(Runnable Done, OnFailedRunnable Failed) {
        super.build(Done, Failed);
    }
}

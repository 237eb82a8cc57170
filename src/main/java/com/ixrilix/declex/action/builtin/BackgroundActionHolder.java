/*
 * Hands the inherited Done callback to AndroidAnnotations' BackgroundExecutor, so it runs off the
 * calling thread; with no Done set, execute does nothing.
 */
package com.ixrilix.declex.action.builtin;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.ixrilix.declex.api.action.builtin.base.BaseActionHolder;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs Done on the AndroidAnnotations background pool.
 */
@ActionFor(value = "Background", timeConsuming = false)
public class BackgroundActionHolder extends BaseActionHolder {

    protected void init() {
    }

    @Override
    protected void execute() {
        if (Done != null) BackgroundExecutor.execute(Done);
    }
}

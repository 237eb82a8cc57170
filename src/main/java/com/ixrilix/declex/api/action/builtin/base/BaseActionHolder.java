package com.ixrilix.declex.api.action.builtin.base;

/**
 * Root of the action holders. The generated `_` widens these protected methods to public.
 */
public class BaseActionHolder {

    protected Runnable Done;

    protected void build(Runnable Done) {
        this.Done = Done;
    }

    /**
     * Does nothing here; holders that act override it.
     */
    protected void execute() {
    }

    protected Runnable getDone() {
        return Done;
    }
}

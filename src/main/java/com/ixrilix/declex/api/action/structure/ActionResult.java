package com.ixrilix.declex.api.action.structure;

/**
 * Lets an action callback tell the code after the action that it has run.
 */
public class ActionResult {
    public boolean finished;
}

package com.ixrilix.declex.api.action.processor;

/**
 * Named by @ActionFor(processors = ...). The DecleX processor does not run in this build (the
 * generated code is kept), so this is only a compile-time name.
 */
public class ActivityActionProcessor {
}

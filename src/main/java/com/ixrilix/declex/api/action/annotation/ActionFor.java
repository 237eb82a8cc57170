package com.ixrilix.declex.api.action.annotation;

/**
 * Names the Action a holder implements. Read by the DecleX processor only; this build keeps the
 * generated code and runs no processor.
 */
public @interface ActionFor {
    String[] value();

    boolean timeConsuming() default true;

    Class<?>[] processors() default {};
}

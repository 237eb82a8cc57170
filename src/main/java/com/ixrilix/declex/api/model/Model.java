package com.ixrilix.declex.api.model;

/**
 * Injects a model into a field: the generated `_` loads it with `query` and `orderBy`, on a
 * background thread when `async`, and only on first use when `lazy`.
 */
public @interface Model {
    String query() default "";

    String orderBy() default "";

    boolean async() default false;

    boolean lazy() default false;
}

package com.github.mzule.activityrouter.annotation;

/**
 * Declares the route names (ylmg://name) of an Activity or a SupportFragment. Query parameters
 * are passed as String extras/arguments unless named in intParams or booleanParams. The route
 * table is router.RouterInit.
 */
public @interface Router {
    String[] value();

    String[] stringParams() default {};

    String[] intParams() default {};

    String[] booleanParams() default {};
}

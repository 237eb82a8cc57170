package com.ixrilix.declex.api.server;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a model (or a field) that is loaded from and put to a server. The generated `_` class
 * holds the requests; at run time only ServerModel.class is read, as an injection strategy.
 */
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface ServerModel {
    String baseUrl() default "";

    ServerRequest[] load() default {};

    ServerRequest[] put() default {};
}

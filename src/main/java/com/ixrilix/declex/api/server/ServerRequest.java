package com.ixrilix.declex.api.server;

/**
 * One request of a {@link ServerModel}. `name` is matched against the orderBy of the load or put.
 */
public @interface ServerRequest {
    String name() default "";

    RequestMethod method() default RequestMethod.Default;

    RequestType type() default RequestType.Default;

    String action();

    String[] fields() default {};

    String model() default "";

    enum RequestMethod {Default, Delete, Get, Head, Post, Put, Patch}

    enum RequestType {Default, Json, Form}
}

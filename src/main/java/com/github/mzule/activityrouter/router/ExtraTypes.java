package com.github.mzule.activityrouter.router;

import java.util.HashMap;
import java.util.Map;

/**
 * The types of a route's query parameters, from its @Router. A name not listed is a String.
 */
public class ExtraTypes {
    public static final int STRING = 0;
    public static final int INT = 1;
    public static final int BOOLEAN = 2;

    private final Map<String, Integer> types = new HashMap<>();

    public ExtraTypes intParams(String... names) {
        return put(INT, names);
    }

    public ExtraTypes booleanParams(String... names) {
        return put(BOOLEAN, names);
    }

    private ExtraTypes put(int type, String[] names) {
        for (String name : names) {
            types.put(name, type);
        }
        return this;
    }

    public int getType(String name) {
        Integer type = types.get(name);
        return type == null ? STRING : type;
    }
}

package com.ixrilix.declex.api.util;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

public class CastUtility {

    /**
     * Copies every non-null field of `from` into the field of the same name of `to` (superclass
     * fields included). Static, final and transient fields, and the names in `ignore`, are left
     * alone, so a reply without a field keeps the value the model already had. A primitive field
     * cannot be null, so one that still holds what a blank instance of `from`'s class holds counts
     * as missing from the reply. A value of another type is converted through the target type's
     * valueOf(String).
     */
    public static void copy(Object from, Object to, String... ignore) {
        if (from == null || to == null) return;
        List<String> ignored = Arrays.asList(ignore);
        Object blank = blank(from.getClass());
        for (Class<?> c = from.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field src : c.getDeclaredFields()) {
                int mod = src.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || Modifier.isTransient(mod)
                        || ignored.contains(src.getName())) continue;
                Field dst = findField(to.getClass(), src.getName());
                if (dst == null) continue;
                try {
                    src.setAccessible(true);
                    dst.setAccessible(true);
                    Object value = src.get(from);
                    if (value == null) continue;
                    if (src.getType().isPrimitive() && value.equals(blank != null ? src.get(blank)
                            : Array.get(Array.newInstance(src.getType(), 1), 0))) continue;
                    dst.set(to, cast(value, dst.getType()));
                } catch (Exception ignoredException) {
                    // a value that cannot be converted leaves the target field unchanged
                }
            }
        }
    }

    /** A fresh instance built as Gson builds one, or null when the class has no no-arg constructor. */
    private static Object blank(Class<?> c) {
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    private static Field findField(Class<?> c, String name) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                int mod = f.getModifiers();
                return Modifier.isStatic(mod) || Modifier.isFinal(mod) ? null : f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Object cast(Object value, Class<?> type) throws Exception {
        if (type.isPrimitive()) {
            type = type == int.class ? Integer.class : type == long.class ? Long.class
                    : type == boolean.class ? Boolean.class : type == double.class ? Double.class
                    : type == float.class ? Float.class : type == short.class ? Short.class
                    : type == byte.class ? Byte.class : Character.class;
        }
        if (type.isInstance(value)) return value;
        if (type == String.class) return String.valueOf(value);
        if (type == Character.class) return String.valueOf(value).charAt(0);
        return type.getMethod("valueOf", String.class).invoke(null, String.valueOf(value));
    }
}

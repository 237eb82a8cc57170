// Stand-in for the AndroidEventBus fork (org.simple.eventbus, not served by Maven Central): events
// are posted tag first with any number of arguments (NULL arguments are left out) and reach, on the
// main thread, the registered @Subscriber methods of that tag whose parameters take exactly those
// arguments. Sticky events are also kept and handed to subscribers that register later.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class EventBus {
    public static final String DEFAULT_TAG = "default_tag";

    private static final EventBus DEFAULT = new EventBus();

    private final Handler main = new Handler(Looper.getMainLooper());
    /** Registered objects, in registration order. */
    private final List<Object> subscribers = new ArrayList<>();
    /** Sticky events: the tag followed by the arguments. */
    private final List<Object[]> sticky = new ArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        Object[][] kept;
        synchronized (this) {
            if (isRegistered(subscriber)) {
                return;
            }
            subscribers.add(subscriber);
            kept = sticky.toArray(new Object[0][]);
        }
        for (Object[] event : kept) {
            deliver(new Object[]{subscriber}, event);
        }
    }

    private synchronized boolean isRegistered(Object subscriber) {
        for (Object s : subscribers) {
            if (s == subscriber) {
                return true;
            }
        }
        return false;
    }

    public synchronized void unregister(Object subscriber) {
        for (Iterator<Object> it = subscribers.iterator(); it.hasNext(); ) {
            if (it.next() == subscriber) {
                it.remove();
            }
        }
    }

    public void post(String tag, Object... args) {
        Object[] targets;
        synchronized (this) {
            targets = subscribers.toArray();
        }
        deliver(targets, event(tag, args));
    }

    /** Posts the event under the default tag and keeps it. */
    public void postSticky(Object event) {
        postSticky(DEFAULT_TAG, event);
    }

    public void postSticky(String tag, Object... args) {
        synchronized (this) {
            sticky.add(event(tag, args));
        }
        post(tag, args);
    }

    /** Drops the sticky events carrying an argument of this type (NULL.class: those without one). */
    public synchronized void removeStickyEvent(Class<?> type) {
        for (Iterator<Object[]> it = sticky.iterator(); it.hasNext(); ) {
            Object[] event = it.next();
            boolean match = type == NULL.class && event.length == 1;
            for (int i = 1; i < event.length; i++) {
                match |= type.isInstance(event[i]);
            }
            if (match) {
                it.remove();
            }
        }
    }

    private static Object[] event(String tag, Object[] args) {
        List<Object> event = new ArrayList<>();
        event.add(tag);
        if (args != null) {
            for (Object arg : args) {
                if (!(arg instanceof NULL)) {
                    event.add(arg);
                }
            }
        }
        return event.toArray();
    }

    private void deliver(final Object[] targets, final Object[] event) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    deliver(targets, event);
                }
            });
            return;
        }
        Object[] args = new Object[event.length - 1];
        System.arraycopy(event, 1, args, 0, args.length);
        for (Object target : targets) {
            if (!isRegistered(target)) {
                continue;
            }
            // An overriding method is called once, through the most derived declaration.
            Set<String> seen = new HashSet<>();
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    Subscriber subscriber = method.getAnnotation(Subscriber.class);
                    if (subscriber != null && subscriber.tag().equals(event[0]) && accepts(method.getParameterTypes(), args)
                            && seen.add(method.getName() + Arrays.toString(method.getParameterTypes()))) {
                        invoke(target, method, args);
                    }
                }
            }
        }
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            if (args[i] == null ? t.isPrimitive() : !box(t).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) {
            return t;
        }
        if (t == int.class) return Integer.class;
        if (t == boolean.class) return Boolean.class;
        if (t == long.class) return Long.class;
        if (t == double.class) return Double.class;
        if (t == float.class) return Float.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        return Character.class;
    }

    private static void invoke(Object target, Method method, Object[] args) {
        try {
            method.setAccessible(true);
            method.invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}

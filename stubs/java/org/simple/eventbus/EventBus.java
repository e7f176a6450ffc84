// Stand-in for AndroidEventBus (org.simple.eventbus): a small working replacement with only the members this app calls.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Delivers a posted event to each registered object's @Subscriber methods whose tag equals the post's tag
 * and whose one parameter accepts the event (primitives match their boxes).
 */
public final class EventBus {
    public static final String DEFAULT_TAG = "default_tag";
    private static final EventBus DEFAULT = new EventBus();
    private final Map<Object, List<Method>> subscribers = new IdentityHashMap<>();
    private Handler mainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (subscribers.containsKey(subscriber)) return;
        List<Method> methods = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscriber.class) && m.getParameterTypes().length == 1
                        && !m.isBridge() && !m.isSynthetic() && !Modifier.isStatic(m.getModifiers())
                        && seen.add(m.getName() + m.getParameterTypes()[0].getName())) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        subscribers.put(subscriber, methods);
    }

    private static boolean isFramework(Class<?> c) {
        String n = c.getName();
        return n.startsWith("java.") || n.startsWith("android.") || n.startsWith("androidx.");
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        List<Object[]> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Object, List<Method>> e : subscribers.entrySet()) {
                for (Method m : e.getValue()) {
                    Subscriber s = m.getAnnotation(Subscriber.class);
                    if (s.tag().equals(tag) && accepts(m.getParameterTypes()[0], event)) {
                        targets.add(new Object[]{e.getKey(), m, s.mode()});
                    }
                }
            }
        }
        for (Object[] t : targets) {
            Runnable call = () -> invoke(t[0], (Method) t[1], event);
            switch ((ThreadMode) t[2]) {
                case POST:
                    call.run();
                    break;
                case ASYNC:
                    Schedulers.io().scheduleDirect(call);
                    break;
                default:
                    if (Looper.myLooper() == Looper.getMainLooper()) call.run();
                    else mainHandler().post(call);
            }
        }
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    private static boolean accepts(Class<?> type, Object event) {
        if (event == null) return !type.isPrimitive();
        return box(type).isInstance(event);
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) return t;
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == boolean.class) return Boolean.class;
        if (t == double.class) return Double.class;
        if (t == float.class) return Float.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        return Character.class;
    }

    private void invoke(Object subscriber, Method m, Object event) {
        synchronized (this) {
            if (!subscribers.containsKey(subscriber)) return;
        }
        // A subscriber method's exception is rethrown here, unwrapped from
        // InvocationTargetException, to the posting thread, or to the main looper or io scheduler
        // that runs the call. AndroidEventBus's own handler instead catches it and only prints the
        // stack trace.
        try {
            m.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        }
    }
}

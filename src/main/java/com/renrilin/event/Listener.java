/*
 * Adapts any object to IListener by reflection. handleEvent looks up the target's best matching
 * public handle method once per concrete event class and caches it. When nothing matches it stores
 * the NONE marker, so the search is not repeated. Exceptions thrown by a handler are logged, not
 * rethrown.
 */
package com.renrilin.event;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands each event to the target's public one-argument "handle..." method whose parameter type is the most specific
 * one the event is an instance of (for example handleEvent(DisconnectedEvent) before handleEvent(IEvent)). An event
 * no method takes is dropped.
 */
public class Listener implements IListener {
    private static final Logger log = LoggerFactory.getLogger(Listener.class);

    private final Object target;
    /**
     * Keyed by the event's concrete class. The concurrent map lets handleEvent run on several
     * threads without locking; two threads may both search for a class and store the same method.
     */
    private final Map<Class<?>, Method> methods = new ConcurrentHashMap<Class<?>, Method>();
    private static final Method NONE;
    static {
        try {
            // Object.toString serves only as the "no handler" marker, because ConcurrentHashMap
            // cannot hold null values.
            NONE = Object.class.getMethod("toString");
        } catch (NoSuchMethodException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Listener(Object target) {
        this.target = target;
    }

    public Object getTarget() {
        return target;
    }

    @Override
    public void handleEvent(IEvent event) {
        Method m = methods.get(event.getClass());
        if (m == null) {
            m = findMethod(event.getClass());
            methods.put(event.getClass(), m);
        }
        if (m == NONE) {
            log.trace("No handler for event {} in {}", event, target);
            return;
        }
        try {
            m.invoke(target, event);
        } catch (InvocationTargetException e) {
            // Logs the handler's own exception (the cause) rather than the reflection wrapper.
            log.warn("Exception handling event {} in {}", event, target, e.getCause());
        } catch (IllegalAccessException e) {
            log.warn("Unable to handle event {} in {}", event, target, e);
        }
    }

    private Method findMethod(Class<?> eventClass) {
        Method best = null;
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().startsWith("handle") || m.getParameterTypes().length != 1
                    || Modifier.isStatic(m.getModifiers())) {
                continue;
            }
            Class<?> p = m.getParameterTypes()[0];
            // A method qualifies when it accepts the event, and it replaces the current best when
            // its parameter is a subtype of the best's, so DisconnectedEvent beats IEvent. Between
            // unrelated matches, whichever getMethods lists first is kept.
            if (p.isAssignableFrom(eventClass)
                    && (best == null || best.getParameterTypes()[0].isAssignableFrom(p))) {
                best = m;
            }
        }
        if (best == null) {
            return NONE;
        }
        best.setAccessible(true);
        return best;
    }

    @Override
    public String toString() {
        return "Listener[" + target + "]";
    }
}

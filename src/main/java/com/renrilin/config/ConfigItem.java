/*
 * Listeners sit in a transient list, so serialization drops them; the list can be null, and
 * addListener and fireModified allow for that. Values are compared with Objects.equals, so setting
 * an equal value, null over null included, changes nothing and fires nothing. Delivery runs on the
 * caller's thread from a copy of the list taken under the item's lock, then made outside it.
 */
package com.renrilin.config;

import com.renrilin.event.IListener;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One config value with its default, a locked flag and a dirty flag. Setting a different value marks it dirty and
 * sends each registered listener a new instance of the event class it registered with.
 */
public class ConfigItem<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final Logger log = LoggerFactory.getLogger(ConfigItem.class);

    /**
     * Kept apart from value so the default can still be read after changes.
     */
    private final T defaultValue;
    private T value;
    private boolean locked;
    private boolean dirty;
    private transient List<Binding> listeners;

    public ConfigItem() {
        this(null);
    }

    public ConfigItem(T defaultValue) {
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public T getValue() {
        return value;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public void setValue(T value) {
        T old = this.value;
        if (Objects.equals(old, value)) {
            return;
        }
        this.value = value;
        this.dirty = true;
        fireModified(old, value);
    }

    /** True if the value is set; an empty string counts as unset. */
    public boolean hasValue() {
        return value != null && !"".equals(value);
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void markClean() {
        dirty = false;
    }

    public synchronized void addListener(IListener listener, Class<? extends AConfigItemModifiedEvent> eventClass) {
        if (listeners == null) {
            listeners = new ArrayList<Binding>();
        }
        listeners.add(new Binding(listener, eventClass));
    }

    public synchronized void removeListener(IListener listener) {
        if (listeners != null) {
            // Matches by identity and removes every binding of this listener, whatever event class
            // each was registered with.
            listeners.removeIf(b -> b.listener == listener);
        }
    }

    private void fireModified(T old, T now) {
        List<Binding> targets;
        synchronized (this) {
            if (listeners == null || listeners.isEmpty()) {
                return;
            }
            // Copying under the lock lets listeners add or remove bindings during delivery without
            // a ConcurrentModificationException, and keeps listener code from running while the
            // lock is held.
            targets = new ArrayList<Binding>(listeners);
        }
        for (Binding b : targets) {
            try {
                // Each listener gets its own instance. A class with no usable no-argument
                // constructor is logged and skipped, and the rest still get theirs. An exception
                // from handleEvent is not caught and ends delivery.
                AConfigItemModifiedEvent event = b.eventClass.getDeclaredConstructor().newInstance();
                event.init(this, old, now);
                b.listener.handleEvent(event);
            } catch (ReflectiveOperationException e) {
                log.warn("Unable to create config event {}", b.eventClass.getName(), e);
            }
        }
    }

    @Override
    public String toString() {
        // A null value prints as "null".
        return String.valueOf(value);
    }

    private static final class Binding {
        final IListener listener;
        final Class<? extends AConfigItemModifiedEvent> eventClass;

        Binding(IListener listener, Class<? extends AConfigItemModifiedEvent> eventClass) {
            this.listener = listener;
            this.eventClass = eventClass;
        }
    }
}

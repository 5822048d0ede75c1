/*
 * Keeps a list of (listener, event class) registrations guarded by the list's own monitor. send
 * copies the matching listeners out under the lock and calls them after releasing it. A listener
 * can therefore add or remove registrations while handling an event without a
 * ConcurrentModificationException, and a removal during delivery does not affect the current
 * round.
 */
package com.renrilin.event;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Sends each event, on the sender's thread, to every listener registered for a class the event is an instance of.
 * A listener registered for several matching classes gets the event once.
 */
public class Publisher {
    private static final Logger log = LoggerFactory.getLogger(Publisher.class);

    private final List<Registration> registrations = new ArrayList<Registration>();

    public void addListener(IListener listener, Class<?> eventClass) {
        synchronized (registrations) {
            registrations.add(new Registration(listener, eventClass));
        }
    }

    public void removeListener(IListener listener) {
        synchronized (registrations) {
            // Drops every registration of this listener, whatever its class, comparing listeners
            // by identity.
            for (Iterator<Registration> it = registrations.iterator(); it.hasNext();) {
                if (it.next().listener == listener) {
                    it.remove();
                }
            }
        }
    }

    /** @return true if the listener was registered for that class */
    public boolean removeListener(IListener listener, Class<?> eventClass) {
        boolean removed = false;
        synchronized (registrations) {
            for (Iterator<Registration> it = registrations.iterator(); it.hasNext();) {
                Registration r = it.next();
                // The listener is compared by identity and the class by equals; duplicate
                // registrations of the same pair are all removed.
                if (r.listener == listener && r.eventClass.equals(eventClass)) {
                    it.remove();
                    removed = true;
                }
            }
        }
        return removed;
    }

    public void send(IEvent event) {
        List<IListener> targets = new ArrayList<IListener>();
        synchronized (registrations) {
            for (Registration r : registrations) {
                // isInstance also matches subclasses and interfaces, so a listener registered for
                // IEvent gets every event. The contains check delivers to each listener once, in
                // order of its first matching registration.
                if (r.eventClass.isInstance(event) && !targets.contains(r.listener)) {
                    targets.add(r.listener);
                }
            }
        }
        for (IListener l : targets) {
            try {
                l.handleEvent(event);
            } catch (RuntimeException e) {
                log.warn("Listener {} failed on event {}", l, event, e);
            }
        }
    }

    private static final class Registration {
        final IListener listener;
        final Class<?> eventClass;

        Registration(IListener listener, Class<?> eventClass) {
            this.listener = listener;
            this.eventClass = eventClass;
        }
    }
}

package com.renrilin.event;

/**
 * Something a {@link Publisher} sends to its listeners.
 */
public interface IEvent {

    /** What the event came from, or null. */
    default Object getSource() {
        return null;
    }

    default String getName() {
        return getClass().getSimpleName();
    }
}

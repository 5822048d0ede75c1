/*
 * A long wrapped as an event uid. It equals only EventUids with the same value.
 */
package com.renrilin.keys;

/** A plan event's uid. */
public final class EventUid extends LongKey {
    private static final long serialVersionUID = 1L;

    private EventUid(long value) {
        super(value);
    }

    public static EventUid of(long value) {
        return new EventUid(value);
    }
}

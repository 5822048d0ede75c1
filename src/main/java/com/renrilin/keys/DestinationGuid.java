/*
 * A long wrapped as a destination guid, created only through of(). It equals only DestinationGuids
 * holding the same value.
 */
package com.renrilin.keys;

/** A backup destination's guid. */
public final class DestinationGuid extends LongKey {
    private static final long serialVersionUID = 1L;

    private DestinationGuid(long value) {
        super(value);
    }

    public static DestinationGuid of(long value) {
        return new DestinationGuid(value);
    }
}

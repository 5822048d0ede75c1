package com.renrilin.utils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Ids unique within the process and increasing: the current time in the high bits, a counter in the low 20 bits.
 */
public final class UniqueId {
    private static final AtomicLong last = new AtomicLong();

    private UniqueId() {
    }

    public static long generateId() {
        final long now = System.currentTimeMillis() << 20;
        return last.updateAndGet(prev -> Math.max(prev + 1, now));
    }
}

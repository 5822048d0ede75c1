package com.renrilin.utils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A switch that starts on and can be turned off once.
 */
public class OneWaySwitch {
    private final AtomicBoolean off = new AtomicBoolean();

    /** @return true only for the call that turned it off */
    public boolean turnOff() {
        return off.compareAndSet(false, true);
    }

    public boolean isOff() {
        return off.get();
    }
}

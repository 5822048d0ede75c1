package com.renrilin.utils;

/**
 * Throttles work done in steps.
 */
public class ThrottlerManager {

    /** Pauses a fixed time after each step. */
    public static class ThrottlerInstance {
        private final long delayMs;

        public ThrottlerInstance(long delayMs) {
            this.delayMs = delayMs;
        }

        public void throttle() {
            if (delayMs > 0) {
                com.renrilin.lang.ThreadUtils.sleep(delayMs);
            }
        }

        @Override
        public String toString() {
            return "Throttler[delay=" + delayMs + "ms]";
        }
    }
}

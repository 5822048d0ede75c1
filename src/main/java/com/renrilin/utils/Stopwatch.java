package com.renrilin.utils;

/**
 * Measures elapsed wall time in milliseconds; it starts running when made.
 */
public class Stopwatch {
    private long start = System.currentTimeMillis();
    private long stopped = -1;

    /** Milliseconds since the start, or until stop() if it was stopped. */
    public long getElapsed() {
        return (stopped >= 0 ? stopped : System.currentTimeMillis()) - start;
    }

    public void stop() {
        if (stopped < 0) {
            stopped = System.currentTimeMillis();
        }
    }

    /** Starts timing again from now. */
    public void reset() {
        start = System.currentTimeMillis();
        stopped = -1;
    }

    @Override
    public String toString() {
        return Formatter.getDurationString(getElapsed());
    }
}
